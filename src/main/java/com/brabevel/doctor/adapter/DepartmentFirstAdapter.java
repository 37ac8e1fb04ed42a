/*
 * Drives the first-level department menu. Each row is a CheckBox showing a tag name, and its
 * checked state comes from a boolean array that runs parallel to the departments list. The
 * constructor and resetSelection check only row 0, and select(position) clears everything and
 * checks only the given row. The array is sized when it is built, so after the list changes size,
 * resetSelection or select must run before getView, or checked[position] can go out of range.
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
 * 科室分类菜单 大科室点击效果
 */
public class DepartmentFirstAdapter extends BaseAdapter {

    private List<DepartmentBean.DataEntity> departments;
    private final LayoutInflater inflater;
    public static class DepartmentFirstHolder{
        public CheckBox checkBox;
    }


    /**
     * One flag per department, in list order, replaced entirely on each initSelection call.
     */
    private boolean[] checked;

    public DepartmentFirstAdapter(Context context, List<DepartmentBean.DataEntity> departments) {
        inflater = LayoutInflater.from(context);
        this.departments = departments;
        resetSelection();
    }

    public void resetSelection(){
        initSelection(0);
    }

    /**
     * Builds a new all-false array sized to the current list. Row 0 is checked only when index is
     * 0 and the list is non-empty.
     */
    private void initSelection(int index) {
        this.checked = new boolean[getCount()];
        for(int i=0;i<getCount();i++){
            this.checked[i] = false;
        }
        if(this.checked.length>0 && index==0){
            this.checked[0] = true;
        }
    }

    /**
     * On a list of four items, select(2) leaves every flag false inside initSelection and then
     * sets checked[2], so only row 2 is checked. A position at or beyond the list size throws
     * ArrayIndexOutOfBoundsException.
     */
    public void select(int position) {
        initSelection(position);
        checked[position] = true;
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
        DepartmentFirstHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.gz_menu_department_first_item, parent, false);
            holder = new DepartmentFirstHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_department_title);
            convertView.setTag(holder);
        }else {
            holder = (DepartmentFirstHolder) convertView.getTag();
        }
        DepartmentBean.DataEntity dataEntity = departments.get(position);
        // A null entry is shown with a single-space label.
        String name = " ";
        if(dataEntity != null){
            name = dataEntity.getTag_name();
            name = TextUtils.isEmpty(name)?" ":name;
            // The "全部" row stores a null keyed tag instead of its entity, so code reading
            // R.string.key_tag gets null for that row.
            if(name.equals("全部")){
                convertView.setTag(R.string.key_tag, null);
            }else{
                convertView.setTag(R.string.key_tag, dataEntity);
            }
        }
        holder.checkBox.setText(name);
        holder.checkBox.setChecked(checked[position]);
        return convertView;
    }

}
