/*
 * Shows strategy tags in the department row layout, using only its name view and cutting each tag
 * to at most two characters.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HospitalMethodBean;
import com.brabevel.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    private List<HospitalMethodBean.StrategyBean> strategies = new ArrayList<>();
    private Context context;

    public StrategyAdapter(Context context, List<HospitalMethodBean.StrategyBean> strategies) {
        this.context = context;
        this.strategies = strategies;
    }

    @Override
    public int getCount() {
        return strategies.size();
    }

    @Override
    public Object getItem(int position) {
        return strategies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StrategyViewHolder holder;
        if (convertView == null) {
            holder = new StrategyViewHolder();
            // The row shares subject_item with the department list but binds only the name view.
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);

            holder.subjectNameView = (TextView) convertView.findViewById(R.id.subject_name);

            convertView.setTag(holder);
        } else {
            holder = (StrategyViewHolder) convertView.getTag();
        }

        // A null or empty list returns the row unchanged.
        if (strategies == null || strategies.isEmpty()) return convertView;

        HospitalMethodBean.StrategyBean strategyBean = strategies.get(position);

        // A null bean or an empty tag returns the row without setting text, leaving the name view
        // as inflated or as last bound. For a tag such as "外科医生", the line below shows "外科".
        if (strategyBean == null || !StringUtils.isNotEmpty(strategyBean.tag)) return convertView;

        // Only the first two characters are shown. A shorter tag is shown whole.
        holder.subjectNameView.setText(strategyBean.tag.substring(0, Math.min(2, strategyBean.tag.length())));


        return convertView;
    }

    class StrategyViewHolder {
        TextView subjectNameView;

    }
}
