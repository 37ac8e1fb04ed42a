/*
 * Shows SickBean names in a one-TextView row. Rows are inflated against the parent with
 * attachToRoot false so the layout's parameters apply, and the TextView is cached in a holder set
 * as the view tag.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SickBean;

import java.util.ArrayList;
import java.util.List;

public class SickAdapter extends BaseAdapter {

    /**
     * This empty list is always replaced by the constructor argument.
     */
    private List<SickBean> sicks = new ArrayList<SickBean>();
    private Context context;

    public SickAdapter(Context context, List<SickBean> sicks) {
        this.sicks = sicks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sicks.size();
    }

    @Override
    public Object getItem(int position) {
        return sicks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SickHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.subject_sick_item, viewGroup, false);
            holder = new SickHolder();
            holder.nameView = (TextView) view.findViewById(R.id.sick_name);
            view.setTag(holder);
        } else {
            holder = (SickHolder) view.getTag();
        }
        // Skips binding when the list is empty. getCount then returns 0, so a list view does not
        // normally request a row.
        if(!sicks.isEmpty()){
            holder.nameView.setText(sicks.get(position).name);
        }
        return view;
    }

    class SickHolder {
        TextView nameView;
    }

}
