/*
 * Combined selection menu bound to the hospital-condition endpoint, which is also its cache key;
 * confirming reports the collected selection under TYPE_HOSPITAL.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

import com.brabevel.doctor.R;

public class HospitalSelectionMenu extends CombinedSelectionMenu {

    public HospitalSelectionMenu(Context context, View anchor) {
        super(context, anchor);
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);
    }

    @Override
    protected String getConditionUrl() {
        return "http://api.example/AppApi/api1_5/Index/getHospitalCondition";
    }

    @Override
    public void onClick(View v) {
        // super.onClick dismisses for every button, so cancel only closes while confirm also
        // reports the map.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm:
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(TYPE_HOSPITAL, collectSelection());
                }
                break;
        }
    }
}
