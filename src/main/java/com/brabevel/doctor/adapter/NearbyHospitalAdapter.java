/*
 * Binds nearby hospitals to list rows through a view holder over one layout. Each row shows the
 * name, optional level, property and medicare labels, a distance, a strategy label, and
 * important-type text filled by ImportantTypeTextHelper. A center divider appears only when the
 * distance or the strategy label is visible. The adapter reads the list passed to its constructor
 * directly and has no paging or setters.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.ImportantTypeEntity;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ImportantTypeTextHelper;

import java.util.List;

public class NearbyHospitalAdapter extends BaseAdapter {


    private Context context;

    /**
     * Kept by reference and read on every count and bind, so it must not be null.
     */
    private List<NearbyHospitalBean.DataEntity> hospitals;



    private final LayoutInflater inflater;
    private static class ViewHolder {
        private TextView name;

        private TextView level; // 三级甲等


        private TextView property; //营利

        private TextView medicare; //公费

        private TextView distance;

        private View centerLine;

        private TextView point; //重点医院和间条

        private TextView raiders; //就诊攻略

        private View diseaseLine;//疾病分割线

        private View row;
    }

    public NearbyHospitalAdapter(Context context, List<NearbyHospitalBean.DataEntity> hospitals){
        this.inflater = LayoutInflater.from(context);
        this.hospitals = hospitals;
        this.context = context;
    }

    private boolean showLine;

    /**
     * The two-argument constructor leaves showLine false, and no setter changes it afterwards.
     */
    public NearbyHospitalAdapter(Context context, List<NearbyHospitalBean.DataEntity> hospitals,boolean showLine){
        this.inflater = LayoutInflater.from(context);
        this.hospitals = hospitals;
        this.context = context;
        this.showLine = showLine;
    }


    @Override
    public int getCount() {
        return hospitals.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_nearby_hospital_item,parent,false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.level = (TextView) convertView.findViewById(R.id.tv_hospital_level);
            holder.property = (TextView) convertView.findViewById(R.id.tv_hospital_property);
            holder.medicare = (TextView) convertView.findViewById(R.id.tv_hospital_medicare);
            holder.point = (TextView) convertView.findViewById(R.id.tv_hospital_point);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_hospital_distance);
            holder.raiders = (TextView) convertView.findViewById(R.id.tv_hospital_raiders);
            holder.centerLine = convertView.findViewById(R.id.view_line_center);
            holder.row = convertView.findViewById(R.id.rl_hospital);
            holder.diseaseLine = convertView.findViewById(R.id.line_disease);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NearbyHospitalBean.DataEntity hospital = hospitals.get(position);
        String name = hospital.getName();
        String level = hospital.getHospital_level();
        String property = hospital.getHospital_property();
        String medicare = hospital.getHospital_medicare();
        String distance = hospital.getDistance();
        int hasStrategy = hospital.getHas_strategy();

        // Visibility is decided from the raw values before the blanks below replace empty ones;
        // after that step every label would look non-empty.
        holder.level.setVisibility(TextUtils.isEmpty(level) ? View.GONE : View.VISIBLE);
        holder.property.setVisibility(TextUtils.isEmpty(property) ? View.GONE : View.VISIBLE);
        holder.medicare.setVisibility(TextUtils.isEmpty(medicare) ? View.GONE : View.VISIBLE);

        // The strategy label shows only when has_strategy is exactly 1.
        holder.raiders.setVisibility(hasStrategy == 1 ? View.VISIBLE : View.GONE);

        // Empty values are still written, as one space, so a recycled row never keeps the previous
        // hospital's text.
        if (TextUtils.isEmpty(name)) name = " ";
        if (TextUtils.isEmpty(level)) level = " ";
        if (TextUtils.isEmpty(property)) property = " ";
        if (TextUtils.isEmpty(medicare)) medicare = " ";

        // An empty formatted distance hides and blanks the label; any other result is shown as
        // returned.
        String formattedDistance = AppUtil.formatDistance(distance);
        if (TextUtils.isEmpty(formattedDistance)) {
            holder.distance.setVisibility(View.GONE);
            holder.distance.setText(" ");
        } else {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(formattedDistance);
        }

        List<ImportantTypeEntity> importantTypeEntities = hospital.getImportant_type();
        // The false argument is passed as is to the helper, which fills the point view from the
        // hospital's important types.
        ImportantTypeTextHelper.showImportantTypes(this.context, holder.point, importantTypeEntities,false);
        holder.name.setText(name);
        holder.level.setText(level);
        holder.property.setText(property);
        holder.medicare.setText(medicare);

        // This second tag, under a resource key, carries the bean, separate from the holder tag
        // read during recycling.
        convertView.setTag(R.string.key_tag,hospital);

        // Must run after the distance and strategy visibilities are set above. For example, no
        // distance with has_strategy 0 hides the divider, while either one alone shows it.
        if (holder.distance.getVisibility() == View.GONE &&
                holder.raiders.getVisibility() == View.GONE) {
            holder.centerLine.setVisibility(View.GONE);
        } else {
            holder.centerLine.setVisibility(View.VISIBLE);
        }
        // Adds the divider and the selector background, and zeroes the bottom padding while
        // keeping left, top and right as laid out.
        if(showLine) {
            holder.diseaseLine.setVisibility(View.VISIBLE);
            holder.row.setBackgroundResource(R.drawable.gz_lv_item_selector);
            int paddingLeft = holder.row.getPaddingLeft();
            int paddingRight = holder.row.getPaddingRight();
            int paddingTop = holder.row.getPaddingTop();
            holder.row.setPadding(paddingLeft, paddingTop, paddingRight, 0);
        }
        return convertView;
    }


}
