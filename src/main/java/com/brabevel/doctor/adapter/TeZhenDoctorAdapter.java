/*
 * Renders specialist doctor cards from TezhenContentEntity entries: name, job title, years of
 * practice, a type and hospital line, specialities, up to three honours, a visit count and a
 * photo. Each highlighted number is built as a SpannableString with a colour span, appended to a
 * cleared TextView, and followed by plain suffix text. The photo is loaded last through
 * ImageLoader2.loadDefaultDoctorImage into the recycled ImageView. Row views are cached in a
 * holder set as the plain tag, and no click handling is done here.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.TeZhenBean;
import com.brabevel.doctor.utils.StringUtils;

import java.util.List;

public class TeZhenDoctorAdapter extends BaseAdapter {
    private Context context;
    private List<TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity> doctors;
    private LayoutInflater inflater;

    public TeZhenDoctorAdapter(Context context, List<TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity> doctors) {
        this.context = context;
        this.doctors = doctors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeZhenDoctorHolder holder = null;
        if (convertView == null) {
            holder = new TeZhenDoctorHolder();
            convertView = LayoutInflater.from(context).inflate(com.brabevel.doctor.R.layout.gz_tezhen_doctor_item, null);
            holder.icon = (ImageView) convertView.findViewById(com.brabevel.doctor.R.id.iv_doctor_icon);
            holder.nameView = (TextView) convertView.findViewById(com.brabevel.doctor.R.id.tv_doctor_name);
            holder.jobTitleView = (TextView) convertView.findViewById(com.brabevel.doctor.R.id.tv_doctor_job_title);
            holder.entryYearView = (TextView) convertView.findViewById(com.brabevel.doctor.R.id.tv_doctor_entry_year_tv);
            holder.messageView = (TextView) convertView.findViewById(R.id.doctor_msg_tv);
            holder.goodAtView = (TextView) convertView.findViewById(R.id.tv_tz_good_at);
            holder.honorView1 = (TextView) convertView.findViewById(R.id.honor1_tv);
            holder.honorView2 = (TextView) convertView.findViewById(R.id.honor2_tv);
            holder.honorView3 = (TextView) convertView.findViewById(R.id.honor3_tv);
            holder.visitNumView = (TextView) convertView.findViewById(R.id.visit_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (TeZhenDoctorHolder) convertView.getTag();
        }
        TeZhenBean.DataEntity.TezhenEntity.TezhenContentEntity doctor = doctors.get(position);
        holder.nameView.setText(doctor.getReal_name());
        holder.jobTitleView.setText(doctor.getJob_name());

        // For entry_year 15, the view reads "15年从医经验" with only "15年" coloured state2_color. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text added after the span's end stays uncoloured, so the
        // appended suffix keeps the default colour.
        SpannableString years = new SpannableString(doctor.getEntry_year() + "年");
        years.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.brabevel.doctor.R.color.state2_color)), 0, years.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text is cleared first because the content below is appended, and a recycled row
        // would otherwise keep its old text in front.
        holder.entryYearView.setText("");
        holder.entryYearView.append(years);
        holder.entryYearView.append("从医经验");
        // Type name and hospital name are joined by two spaces. Java string concatenation shows a
        // null part as "null".
        String yearAndHosptal = doctor.getType_name() + "  " + doctor.getHospital_name();
        if (StringUtils.isNotEmpty(yearAndHosptal)) {
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText(yearAndHosptal);
        } else {
            holder.messageView.setVisibility(View.GONE);
        }

        // When a disease list is present, the label "擅长疾病：" is coloured color_tab_unselected and
        // the list follows in the default colour. Otherwise the whole line is hidden.
        if (StringUtils.isNotEmpty(doctor.getDisease_list())) {
            holder.goodAtView.setText("");
            SpannableString diseaseTitle = new SpannableString("擅长疾病：");
            diseaseTitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.brabevel.doctor.R.color.color_tab_unselected)), 0, diseaseTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.goodAtView.append(diseaseTitle);
            holder.goodAtView.append(doctor.getDisease_list());
            holder.goodAtView.setVisibility(View.VISIBLE);
        } else {
            holder.goodAtView.setVisibility(View.GONE);
        }

        // Honours fill the three views in order, each with a two-space prefix, and the unused
        // views are hidden. Two honours show views 1 and 2 and hide view 3, while five honours
        // show only the first three. getHonor must not return null, because size() is called on it
        // first.
        if (doctor.getHonor().size() == 0) {
            holder.honorView2.setVisibility(View.GONE);
            holder.honorView1.setVisibility(View.GONE);
            holder.honorView3.setVisibility(View.GONE);
        } else if (doctor.getHonor().size() == 1) {
            holder.honorView1.setVisibility(View.VISIBLE);
            holder.honorView2.setVisibility(View.GONE);
            holder.honorView3.setVisibility(View.GONE);
            holder.honorView1.setText("  " + doctor.getHonor().get(0));
        } else if (doctor.getHonor().size() == 2) {
            holder.honorView1.setVisibility(View.VISIBLE);
            holder.honorView2.setVisibility(View.VISIBLE);
            holder.honorView3.setVisibility(View.GONE);
            holder.honorView1.setText("  " + doctor.getHonor().get(0));
            holder.honorView2.setText("  " + doctor.getHonor().get(1));
        } else if (doctor.getHonor().size() >= 3) {
            holder.honorView1.setVisibility(View.VISIBLE);
            holder.honorView2.setVisibility(View.VISIBLE);
            holder.honorView3.setVisibility(View.VISIBLE);
            holder.honorView1.setText("  " + doctor.getHonor().get(0));
            holder.honorView2.setText("  " + doctor.getHonor().get(1));
            holder.honorView3.setText("  " + doctor.getHonor().get(2));
        }
        // A diagnosis count of 230 is shown as "230人" in state2_color, followed by the plain text
        // "已就诊".
        SpannableString visitNum = new SpannableString(doctor.getDiagnosis_count() + "人");
        visitNum.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.brabevel.doctor.R.color.state2_color)), 0, visitNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.visitNumView.setText("");
        holder.visitNumView.append(visitNum);
        holder.visitNumView.append("已就诊");
        // The photo is requested on every bind, so a recycled icon view is given the current
        // doctor's image.
        ImageLoader2.loadDefaultDoctorImage(context, doctor.getDoctor_image(), holder.icon);
        return convertView;
    }

    private class TeZhenDoctorHolder {
        private ImageView icon;
        private TextView nameView;
        private TextView jobTitleView;
        private TextView entryYearView;
        private TextView unusedView;
        private TextView messageView;
        private TextView goodAtView;
        private TextView honorView1;
        private TextView honorView2;
        private TextView honorView3;
        private TextView visitNumView;
    }

}
