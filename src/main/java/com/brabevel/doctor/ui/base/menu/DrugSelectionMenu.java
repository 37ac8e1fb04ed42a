package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

/**
 * 找药的筛选菜单：处方药或非处方药。
 */
public class DrugSelectionMenu extends ChoiceMenu {

    public DrugSelectionMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected String getType() {
        return "find_drug_selection_menu_type_normal";
    }

    @Override
    protected String getKey() {
        return "is_otc";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"全部", "处方药", "非处方药"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"", "0", "1"};
    }
}
