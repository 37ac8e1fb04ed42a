/*
 * Binds FamilyBean entries to rows that show the medical_name text and a man or woman icon chosen
 * by the sex field. A holder in the default tag caches both views, so recycled rows skip the
 * lookups.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.FamilyBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, so the adapter reads the
     * caller's list object directly.
     */
    private List<FamilyBean> families = new ArrayList<>();
    private Context context;

    public FamilyAdapter(Context context,List<FamilyBean> familyBeanList){
        this.context = context;
        this.families = familyBeanList;
    }

    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FamilyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gz_family_item,parent,false);
            holder = new FamilyViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.family_name);
            holder.sexImage = (ImageView) convertView.findViewById(R.id.sex_image);

            convertView.setTag(holder);
        } else {
            holder = (FamilyViewHolder) convertView.getTag();
        }
        FamilyBean bean = families.get(position);

        // A sex value of 1 picks the man icon and any other value, such as 0 or 2, picks the woman
        // icon. Both branches set the background, so a recycled row never keeps the previous icon.
        if (bean.sex == 1) {
            holder.sexImage.setBackgroundResource(R.mipmap.gz_ico_man);
        }else{
            holder.sexImage.setBackgroundResource(R.mipmap.gz_ico_woman);

        }

        holder.nameView.setText(bean.medical_name);
        return convertView;
    }

    class FamilyViewHolder {

        TextView nameView;
        ImageView sexImage;



    }
}
