package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.brabevel.doctor.adapter.DepartmentFirstAdapter;
import com.brabevel.doctor.bean.DepartmentBean;

import java.util.List;

/**
 * 全部科室菜单：服务器给的一级科室列表（含“全部”一项）。
 */
public class FirstDepartmentMenu extends DepartmentMenu {

    public FirstDepartmentMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected String getType() {
        return "type_First";
    }

    @Override
    protected BaseAdapter createAdapter(Context context, List<DepartmentBean.DataEntity> departments) {
        return new DepartmentFirstAdapter(context, departments);
    }

    @Override
    protected void check(int position) {
        DepartmentFirstAdapter firstAdapter = (DepartmentFirstAdapter) adapter;
        if (position < firstAdapter.getCount()) {
            firstAdapter.select(position);
        } else {
            firstAdapter.resetSelection();
        }
    }
}
