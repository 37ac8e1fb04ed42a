/*
 * Shows each SubjectBean's tag_name in a one-TextView row, keeping the view in a SubjectViewHolder
 * stored as the row's tag for reuse.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, so getCount and getView use the
     * list the caller passed.
     */
    private List<SubjectBean> subjects = new ArrayList<SubjectBean>();
    private Context context;

    class SubjectViewHolder {
        public TextView nameView;
    }

    public SubjectAdapter(Context context, List<SubjectBean> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return this.subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_item_layout, parent, false);
            holder = new SubjectViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.subject_name);
            convertView.setTag(holder);

        } else {
            holder = (SubjectViewHolder) convertView.getTag();
        }

        holder.nameView.setText(subjects.get(position).tag_name);
        return convertView;
    }
}
