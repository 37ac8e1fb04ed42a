/*
 * Combined selection menu bound to the doctor-condition endpoint; confirming reports the collected
 * selection under TYPE_DOCTORS.
 */
package com.brabevel.doctor.ui.base.menu;

import android.content.Context;
import android.view.View;

import com.brabevel.doctor.R;

public class DoctorsSelectionMenu extends CombinedSelectionMenu {

    private final String doctorsUrl;

    public DoctorsSelectionMenu(Context context, View anchor) {
        super(context, anchor);
        doctorsUrl = "http://api.example/AppApi/api1_5/Index/getDoctorCondition";
    }

    @Override
    protected void setupContentView(Context context, View contentView) {
        super.setupContentView(context, contentView);
    }

    @Override
    protected String getConditionUrl() {
        return "http://api.example/AppApi/api1_5/Index/getDoctorCondition";
    }

    @Override
    public void onClick(View v) {
        // super.onClick dismisses for every button, so cancel only closes the popup while confirm
        // also reports the map built from the checked buttons.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm:
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(TYPE_DOCTORS, collectSelection());
                }
                break;
        }
    }
}
