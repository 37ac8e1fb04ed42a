/*
 * Binds doctor rows for a booking list. Each row shows the name, job title, years of practice,
 * type and hospital, the diseases the doctor treats, an avatar, and a booking check box shown only
 * for doctors that allow it. getView reuses a recycled row through a holder stored as its tag,
 * then rewrites every field from the item at that position. Every visibility is set on each bind,
 * so none is carried over from the item the row showed before.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.GuaHaoBean;
import com.brabevel.doctor.utils.StringUtils;

import java.util.List;

public class GuaHaoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<GuaHaoBean.DataEntity.GuahaoEntity.GuaHaoContent> guaHaoContents;

    public GuaHaoAdapter( Context context, List<GuaHaoBean.DataEntity.GuahaoEntity.GuaHaoContent> guaHaoContents) {
        this.context = context;
        this.guaHaoContents = guaHaoContents;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return guaHaoContents.size();
    }

    @Override
    public Object getItem(int position) {
        return guaHaoContents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GuaHaoViewHolder holder;
        GuaHaoBean.DataEntity.GuahaoEntity.GuaHaoContent content = guaHaoContents.get(position);

        // A new row is inflated without a parent and its child views are looked up once into the
        // holder. Recycled rows skip the lookups.
        if (convertView == null) {
            holder = new GuaHaoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_nearby_doctor_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.jobTitleView = (TextView) convertView.findViewById(R.id.tv_doctor_job_title);
            holder.entryYearView = (TextView) convertView.findViewById(R.id.tv_doctor_entry_year);
            holder.typeHospitalView = (TextView) convertView.findViewById(R.id.tv_doctor_type_and_hospital);
            holder.goodAtView = (TextView) convertView.findViewById(R.id.tv_doctor_good_at);
            holder.distanceView = (TextView) convertView.findViewById(R.id.tv_doctor_distance);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_doctor_icon);
            holder.guaHaoCheckBox = (CheckBox) convertView.findViewById(R.id.cb_doctor_gua_hao);
            convertView.setTag(holder);
        } else {
            holder = (GuaHaoViewHolder) convertView.getTag();
        }

        content.getAllow_ask();
        int allow_guahao = content.getAllow_guahao();
        content.getAllow_tezhen();

        holder.nameView.setText(content.getReal_name());//姓名
        holder.jobTitleView.setText(content.getJob_name());//职位


        // For an entry year of 12 the view reads " 12年从医经验" with only "12年" coloured. The leading
        // space comes from the setText(" ") call made before the appends.
        SpannableString ss = new SpannableString(content.getEntry_year()+"年");
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.state2_color)), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.entryYearView.setText(" ");
        holder.entryYearView.append(ss);
        holder.entryYearView.append("从医经验");//从业年限
        // An entry year of 0 hides the line entirely, so "0年" is never shown.
        if (content.getEntry_year() == 0) {
            holder.entryYearView.setVisibility(View.GONE);
        } else {
            holder.entryYearView.setVisibility(View.VISIBLE);
        }


        // The type name and hospital name are joined with two spaces.
        String typehospital = content.getType_name()+"  "+content.getHospital_name();
        if(StringUtils.isNotEmpty(typehospital)){
            holder.typeHospitalView.setVisibility(View.VISIBLE);
            holder.typeHospitalView.setText(typehospital);
        }else{
            holder.typeHospitalView.setVisibility(View.GONE);
        }

        //擅长
        if(!TextUtils.isEmpty(content.getDisease_list())){
            // The text is the label followed by the disease list in its own colour. An empty or
            // null list hides the view and resets its text to a space.
            String good_at = content.getDisease_list();
            holder.goodAtView.setText("擅长疾病：");
            SpannableString ss2 = new SpannableString(good_at);
            ss2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_btn_text)), 0, good_at.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.goodAtView.append(ss2);
            holder.goodAtView.setVisibility(View.VISIBLE);
        }else{//不显示
            holder.goodAtView.setText(" ");
            holder.goodAtView.setVisibility(View.GONE);
        }

        // The distance line is hidden for every row.
        holder.distanceView.setVisibility(View.GONE);
        // The check box is visible only when allow_guahao equals 1. Any other value hides it.
        holder.guaHaoCheckBox.setVisibility(allow_guahao==1?View.VISIBLE:View.GONE);
        ImageLoader2.loadDefaultDoctorImage(context, content.getDoctor_image(), holder.iconView);//头像

        return convertView;
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    private class GuaHaoViewHolder {
        private TextView nameView;//姓名
        private TextView jobTitleView;//职称
        private TextView entryYearView;//从业年限
        private TextView typeHospitalView;//科室 医院
        private TextView goodAtView;//擅长
        private TextView distanceView;//距离
        private ImageView iconView;//头像
        private CheckBox guaHaoCheckBox;
    }
}
