/*
 * Drives the sub-level department menu. Rows are CheckBoxes with a divider line that is hidden
 * under the checked row, and the checked state sits in a boolean array that runs parallel to the
 * list. setChecked clears every flag and then sets one, while getFirstCheckedPosition and
 * getCheckedItem scan for the first set flag. The array is sized by clearSelection, so it must
 * run, directly or through setChecked, after the list changes size.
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
import com.brabevel.doctor.bean.DepartmentBean;

import java.util.List;

/**
 * 科室分类菜单 子菜单点击效果
 */
public class DepartmentSubAdapter extends BaseAdapter {
    private boolean[] checked;

    private final LayoutInflater inflater;
    private List<DepartmentBean.DataEntity> departments;

    public DepartmentSubAdapter(Context context, List<DepartmentBean.DataEntity> departments) {
        inflater = LayoutInflater.from(context);
        this.departments = departments;
        clearSelection();
    }

    /**
     * Replaces the array with a new all-false one sized to the current list.
     */
    public void clearSelection() {
        this.checked = new boolean[getCount()];
        for (int i = 0; i < getCount(); i++) {
            this.checked[i] = false;
        }
    }

    /**
     * Clearing first keeps at most one row checked. An index at or beyond the array length leaves
     * nothing checked instead of throwing, so setChecked(5, true) on three items clears
     * everything. setChecked(i, false) also clears everything.
     */
    public void setChecked(int index, boolean checked) {
        clearSelection();
        if (this.checked.length > index) {
            this.checked[index] = checked;
        }
    }
    /**
     * Returns 0 both when nothing is checked and when row 0 is checked. getCheckedItem, which
     * returns null when nothing is checked, tells these two cases apart.
     */
    public int getFirstCheckedPosition(){
        for(int i=0;i<getCount();i++){
            if(this.checked[i]){
                return i;
            }
        }
        return 0;
    }

    public DepartmentBean.DataEntity getCheckedItem(){
        for(int i=0;i<getCount();i++){
            if(this.checked[i]){
                return departments.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return departments.size();
    }

    @Override
    public Object getItem(int position) {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartmentSubHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gz_menu_department_point_item, parent, false);
            holder = new DepartmentSubHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_ke_shi);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (DepartmentSubHolder) convertView.getTag();
        }
        boolean checked = this.checked[position];
        holder.checkBox.setChecked(checked);
        // The divider is hidden under the checked row and shown under all others.
        holder.dividerView.setVisibility(checked?View.GONE: View.VISIBLE);
        String name;
        DepartmentBean.DataEntity dataEntity = departments.get(position);
        // A null entry is labelled "全部" and gets null as its keyed tag.
        if(dataEntity != null){
            name = dataEntity.getTag_name();
            name = TextUtils.isEmpty(name)?" ":name;
        }else{
            name = "全部";
        }
        holder.checkBox.setText(name);
        convertView.setTag(R.string.key_tag, dataEntity);
        return convertView;
    }

    public static class DepartmentSubHolder {
        public CheckBox checkBox;
        public View dividerView;
    }
}
