package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

/**
 * 找药的排序菜单。
 */
public class DrugSortMenu extends ChoiceMenu {

    public DrugSortMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected String getType() {
        return "find_drug_sort_menu_type_normal";
    }

    @Override
    protected String getKey() {
        return "sort";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"默认排序", "销量最高", "价格最低"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"", "sales", "price"};
    }
}
