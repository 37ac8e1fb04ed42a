package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.brabevel.doctor.adapter.DepartmentSubAdapter;
import com.brabevel.doctor.bean.DepartmentBean;

import java.util.List;

/**
 * 重点科室菜单：重点科室列表，最前面是“全部”（null 项）。
 */
public class PointDepartmentMenu extends DepartmentMenu {

    public PointDepartmentMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected String getType() {
        return "type_Point";
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List<DepartmentBean.DataEntity> departments) {
        return new DepartmentSubAdapter(context, departments);
    }

    @Override
    public void setDepartments(List<DepartmentBean.DataEntity> departments) {
        super.setDepartments(departments);
        // DepartmentSubAdapter labels a null entry 全部.
        this.departments.add(0, null);
        check(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void check(int position) {
        ((DepartmentSubAdapter) adapter).setChecked(position, true);
    }
}
