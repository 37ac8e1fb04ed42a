package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

/**
 * 附近菜单：按距离筛选医生或医院。
 */
public class NearbyMenu extends ChoiceMenu {

    /** Whether the list behind this menu shows hospitals (true) or doctors. */
    private boolean nearbyHospital;

    public NearbyMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public void setNearbyHospital(boolean nearbyHospital) {
        this.nearbyHospital = nearbyHospital;
    }

    @Override
    protected String getType() {
        return "nearby_menu_type_normal";
    }

    @Override
    protected String getKey() {
        return "distance";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"全部", "1千米", "3千米", "5千米", "10千米"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"", "1000", "3000", "5000", "10000"};
    }
}
