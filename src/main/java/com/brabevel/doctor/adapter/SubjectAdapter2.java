/*
 * Lists disease entries by name, one text row each, with the row count taken straight from the
 * list. getView inflates a row the first time and keeps its text view in a holder on the row's
 * tag. On reuse it reads the holder back, then sets the name for the position.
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

public class SubjectAdapter2 extends BaseAdapter {

    private Context context;
    private List<SickBean> items = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, which must be non-null. Changes to the list show
     * after a redraw.
     */
    public SubjectAdapter2(Context context, List<SickBean> items) {
        this.context = context;
        this.items = items;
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        SubjectViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.subject_item_layout, viewGroup, false);
            holder = new SubjectViewHolder();
            holder.name = (TextView) view.findViewById(R.id.subject_name);
            view.setTag(holder);
        } else {
            holder = (SubjectViewHolder) view.getTag();
        }
        // Positions run from zero to getCount minus one, so each one indexes an existing entry.
        holder.name.setText(items.get(position).name);

        return view;
    }

    class SubjectViewHolder {
        public TextView name;
    }
}
