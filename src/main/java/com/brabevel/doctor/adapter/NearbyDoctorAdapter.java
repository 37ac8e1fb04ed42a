/*
 * Feeds doctors into a list view in pages: rows wait in a pending list, and loadNextPage moves up
 * to ten of them into the displayed list that getCount and getView read. getView inflates one of
 * two row layouts. The famous layout has honors, a visit count and a booking button; the plain
 * layout has a registration mark, a distance and an optional divider. Each holder only gets the
 * views of the layout it was made for, so the famous flag has to be set before rows are first
 * created. showDistance and hideHospital take effect on the next bind.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近医生列表Adapter
 */
public class NearbyDoctorAdapter extends BaseAdapter {


    private Context context;

    /**
     * Holds the list passed in, not a copy, so loadNextPage drains the caller's list.
     */
    private List<NearbyDoctorBean.DataEntity> pending;
    private final LayoutInflater inflater;
    /**
     * Only these rows are shown; they grow by pages and are emptied by clear, which leaves pending
     * untouched.
     */
    private List<NearbyDoctorBean.DataEntity> items = new ArrayList<>();
    private static class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView jobTitle;
        private TextView typeAndHospital;
        private TextView goodAt;
        private CheckBox guahaoCheck;
        private TextView distance;
        // 名医部分
        private LinearLayout honorLayout;
        private Button reservation;
        private TextView diagnosisCount;

        private TextView entryYear;

        private View diseaseLine;//疾病分割线

        private View row;
    }

    public NearbyDoctorAdapter(Context context,List<NearbyDoctorBean.DataEntity> pending){
        this.inflater = LayoutInflater.from(context);
        this.pending = pending;
        this.context = context;
    }

    private boolean showDistance;

    private boolean famous;

    private boolean hideHospital;

    private boolean showLine;
    /**
     * The two-argument constructor leaves showLine false; there is no setter, so every row of one
     * adapter gets the same treatment.
     */
    public NearbyDoctorAdapter(Context context,List<NearbyDoctorBean.DataEntity> pending,boolean showLine){
        this.inflater = LayoutInflater.from(context);
        this.pending = pending;
        this.context = context;
        this.showLine = showLine;
    }

    /**
     * 开始加载数据
     * @return true:有数据要加载，false无数据要加载
     */
    public boolean loadNextPage() {
        // Moves rows but does not notify the view, so the caller refreshes the list after a true
        // result. With 23 pending rows, three calls move 10, 10 and 3, and a fourth returns false.
        boolean success;
        if (hasPending()) {
            // 每次最多加载10条
            for (int i=0; i<10; i++) {
                // Checked on every step, so a last page shorter than ten simply stops moving rows.
                if (pending.size() > 0) {
                    NearbyDoctorBean.DataEntity patient = pending.get(0);
                    items.add(patient);
                    // Removes the first element equal to the taken row, which is the one at index
                    // 0.
                    pending.remove(patient);
                }
            }
            success = true;
        } else {
            success = false;
        }
        return success;
    }



    /**
     * Chooses the row layout and the holder fields, so it must not change once rows exist; a
     * recycled view of the other layout would lack the fields the new branch uses.
     */
    public void setFamous(boolean famous) {
        this.famous = famous;
    }

    // 是否有数据没加载完成
    public boolean hasPending() {
        // A null pending list counts as nothing left.
        return pending != null && pending.size() > 0;
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each branch fills only its own holder fields; the rest stay null.
            if (famous) {
                convertView = inflater.inflate(R.layout.gz_nearby_doctor_item_is_famous,parent,false);
                holder.honorLayout = (LinearLayout) convertView.findViewById(R.id.ll_honor);
                holder.diagnosisCount = (TextView) convertView.findViewById(R.id.tv_diagnosis_count);
                holder.reservation = (Button) convertView.findViewById(R.id.btn_reservation);
            } else {
                convertView = inflater.inflate(R.layout.gz_nearby_doctor_item,parent,false);
                holder.guahaoCheck = (CheckBox) convertView.findViewById(R.id.cb_doctor_gua_hao);
                holder.distance = (TextView) convertView.findViewById(R.id.tv_doctor_distance);
                holder.row = convertView.findViewById(R.id.rl_doctor);
                holder.diseaseLine = convertView.findViewById(R.id.line_disease);
            }
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.jobTitle = (TextView) convertView.findViewById(R.id.tv_doctor_job_title);

            holder.entryYear = (TextView) convertView.findViewById(R.id.tv_doctor_entry_year);

            holder.typeAndHospital = (TextView) convertView.findViewById(R.id.tv_doctor_type_and_hospital);
            holder.goodAt = (TextView) convertView.findViewById(R.id.tv_doctor_good_at);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NearbyDoctorBean.DataEntity doctor = items.get(position);
        String iconUrl = doctor.getDoctor_image();
        String name = doctor.getReal_name();
        String jobTitle = doctor.getJob_name();
        String hospitalName = doctor.getHospital_name();
        String typeName = doctor.getType_name();
        String workAge = doctor.getWork_age();
        doctor.getDiagnosis_count();
        doctor.getHelp_count();
        doctor.getAllow_ask();
        int isAllowGH = doctor.getAllow_guahao();
        doctor.getAllow_tezhen();
        String distance = AppUtil.formatDistance(doctor.getDistance());

        if (TextUtils.isEmpty(name)) name = " ";
        if (TextUtils.isEmpty(jobTitle)) jobTitle = " ";

        int entryYear = 0;//从医年限
        // A null, blank or non-numeric work age throws NumberFormatException and leaves entryYear
        // at 0, which hides the label.
        try {
            entryYear = Integer.parseInt(workAge);
        } catch (NumberFormatException e) {

        }
        if (entryYear > 0) {
            String entryYearStr = workAge + "年";
            SpannableString text = new SpannableString(entryYearStr);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.nearby_common_green));
            // Colors the whole N年 text; SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended 从医经验
            // uncolored, so a workAge of 12 shows 12年 in green followed by plain text.
            text.setSpan(span,0,text.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.entryYear.setText(text);
            holder.entryYear.append("从医经验");
            holder.entryYear.setVisibility(View.VISIBLE);
        } else {
            holder.entryYear.setText(" ");
            // INVISIBLE keeps the label's space in the row, unlike the GONE used for the disease
            // text below.
            holder.entryYear.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(doctor.getDisease_list())) {
            String disease = "擅长疾病：" + doctor.getDisease_list();
            SpannableString goodAt = new SpannableString(disease);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_text_notenable));
            // Only the five-character prefix gets the muted color; the disease names keep the
            // default text color.
            goodAt.setSpan(span,0,"擅长疾病：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.goodAt.setText(goodAt);
            holder.goodAt.setVisibility(View.VISIBLE);
        }else{
            holder.goodAt.setText(" ");
            holder.goodAt.setVisibility(View.GONE);
        }



        holder.name.setText(name);
        holder.jobTitle.setText(jobTitle);

        // With a type name the text is the type, three spaces, then the hospital; without one it
        // is the hospital alone.
        if (TextUtils.isEmpty(typeName)) {
            holder.typeAndHospital.setText(hospitalName);
        } else {
            holder.typeAndHospital.setText(typeName + "   " + hospitalName);
        }

        if (famous) {

            // Needed because a recycled row still holds the previous doctor's honor views.
            holder.honorLayout.removeAllViews();

            String zxFee = doctor.getTezhen_fee();

            int price = 0;
            // A missing or non-numeric fee leaves price 0, so the button reads only 立即预约. A fee of
            // 150 gives 立即预约 | ￥150, built from the fee string itself.
            try {
                price = Integer.parseInt(zxFee);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String zxStr = "立即预约";
            if (price>0)
                zxStr = "立即预约" + " | ￥" + doctor.getTezhen_fee();

            String diaCountStr = String.valueOf(doctor.getDiagnosis_count());
            List<String> ss = doctor.getHonor();
            // Each honor string becomes its own inflated label in the honor row.
            if (ss != null && ss.size()>0) {
                for (String s : ss) {
                    View honorView = createHonorView(s);
                    holder.honorLayout.addView(honorView);
                }
            }
            holder.reservation.setText(zxStr);

            // Same pattern as the work age: the count is green and the appended 人已就诊 stays plain.
            SpannableString text = new SpannableString(diaCountStr);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.nearby_common_green));
            text.setSpan(span,0,diaCountStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.diagnosisCount.setText(text);
            holder.diagnosisCount.append("人已就诊");
        } else {
            // The registration mark appears only when allow_guahao is exactly 1.
            holder.guahaoCheck.setVisibility(isAllowGH == 1 ? View.VISIBLE : View.GONE);
            // Distance shows only when the formatted value is non-empty and showDistance is set;
            // otherwise it is blanked and removed from the layout.
            if (!TextUtils.isEmpty(distance)) {
                if (showDistance) {
                    holder.distance.setText(distance);
                    holder.distance.setVisibility(View.VISIBLE);
                }else{
                    holder.distance.setText(" ");
                    holder.distance.setVisibility(View.GONE);
                }

            } else {
                holder.distance.setText(" ");
                holder.distance.setVisibility(View.GONE);
            }
            // hideHospital acts only on plain rows; famous rows leave this text's visibility as
            // inflated.
            if (hideHospital) {
                holder.typeAndHospital.setVisibility(View.GONE);
            } else {
                holder.typeAndHospital.setVisibility(View.VISIBLE);
            }
        }
        doctor.getDoctor_id();
        doctor.getDoctor_global_id();
        ImageLoader2.loadDefaultDoctorImage(this.context, iconUrl, holder.icon);



        // Stores the bound bean under a resource key, beside the holder tag, so it can be read
        // back from the row view.
        convertView.setTag(R.string.key_tag,doctor);

        // Plain rows only, since the famous holder has no row or divider views. Zeroes the bottom
        // padding while keeping the other three sides.
        if(showLine && !famous) {
            holder.diseaseLine.setVisibility(View.VISIBLE);
            holder.row.setBackgroundResource(R.drawable.gz_lv_item_selector);
            int paddingLeft = holder.row.getPaddingLeft();
            int paddingRight = holder.row.getPaddingRight();
            int paddingTop = holder.row.getPaddingTop();
            holder.row.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
        return convertView;
    }

    public void setHideHospital(boolean hideHospital) {
        this.hideHospital = hideHospital;
    }

    private View createHonorView(String s) {
        // Inflated without a parent, so the honor layout's root layout_ attributes are dropped and
        // addView gives it the LinearLayout's default parameters.
        View view = inflater.inflate(R.layout.gz_nearby_doctor_item_is_famous_honor,null);
        TextView honor = (TextView) view.findViewById(R.id.tv_honor);
        honor.setText(s);
        return view;
    }

    /**
     * Read on each bind of a plain row.
     */
    public void setShowDistance(boolean showDistance){
        this.showDistance = showDistance;
    }
}
