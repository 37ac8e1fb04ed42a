/*
 * Feeds a list of label rows, each drawn as a check box titled with the label's tag name, and
 * tracks which single row is checked. The boolean array holds one flag per label. clearSelection
 * rebuilds the array to the current count, selectPosition clears it and then marks one row, and
 * getView reads the flag for each row it binds. Each row view also carries its label under a keyed
 * tag, so code holding the view can read the label back.
 */
package com.brabevel.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.HomeLabelBean;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The array of checked flags is sized from this list, so the two must stay the same length.
     */
    List<HomeLabelBean.LableContent> labels;
    private boolean[] checkedStates;

    public DepartmentAdapter(Context context, List<HomeLabelBean.LableContent> labels) {
        inflater = LayoutInflater.from(context);
        this.labels = labels;
        clearSelection();
    }

    public void clearSelection() {
        // The array is sized from getCount(), so call this (or selectPosition) after the label
        // list changes length, because getView indexes the array by position.
        checkedStates = new boolean[getCount()];
        for (int i = 0; i < getCount(); i++) {
            checkedStates[i] = false;
        }
    }

    public void selectPosition(int index) {
        clearSelection();
        // An index at or past the end leaves every row unchecked, and a negative index throws.
        if (index < checkedStates.length) {
            checkedStates[index] = true;
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_menu_department_first_item, parent, false);
            viewHolder = new DepartmentViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_department_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DepartmentViewHolder) convertView.getTag();
        }

        HomeLabelBean.LableContent label = labels.get(position);
        // A null label or a blank tag name becomes a single space as the check box text.
        String tag = " ";
        if (label != null) {
            tag = label.getTag_name();
            if (TextUtils.isEmpty(tag)) {
                tag = " ";
            }
            // This keyed tag sits beside the holder tag, which stays under the plain key.
            convertView.setTag(R.string.key_tag, label);
        }

        viewHolder.checkBox.setText(tag);
        viewHolder.checkBox.setChecked(checkedStates[position]);
        return convertView;
    }

    public static class DepartmentViewHolder {
        public CheckBox checkBox;
    }
}
