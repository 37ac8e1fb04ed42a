/*
 * Adds analytics and hospital navigation to the nearby-hospital screen on top of
 * BaseHospitalActivity, calling super first in each override. A hospital tap opens
 * HospitalActivity for that hospital's id. Menu taps are logged by menu type, and selection
 * changes are logged by key, with unlisted keys sending nothing. createIntent is the entry point
 * used by MyShareActivity's empty-state button.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.HashMap;

public class NearbyHospitalActivity extends BaseHospitalActivity {

    /**
     * Builds an explicit intent with no extras; callers that start it need no other setup.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NearbyHospitalActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onHospitalClick(NearbyHospitalBean.DataEntity hospital) {
        super.onHospitalClick(hospital);

        // Starts the hospital screen after the base handler runs, using the id from the tapped
        // entry.
        startActivity(HospitalActivity.createIntent(this, hospital.getHospital_id()));
    }

    @Override
    public void onMenuClick(View view, SelectionMenuGroup.OnMenuClickListener.Type type) {
        super.onMenuClick(view, type);

        // Event names use a near_hos prefix; only the department and selection menu types are
        // logged.
        if (type == SelectionMenuGroup.OnMenuClickListener.Type.department) {
            DataCollector.onEvent(this, "near_hos_superior_department");
        } else if (type == SelectionMenuGroup.OnMenuClickListener.Type.selection) {
            DataCollector.onEvent(this, "near_hos_selection");
        }
    }

    @Override
    public void onSelectionChanged(String key, HashMap<String, String> valuesMap) {
        super.onSelectionChanged(key, valuesMap);
        // Same key groups as the doctors screen: first-level or point keys are logged as
        // department items, and doctors or hospital keys as selection items, each with valuesMap
        // attached.
        if (key.equals("type_First") || key.equals("type_Point")) {
            DataCollector.onEvent(this, "near_hos_superior_department_item", valuesMap);
        } else if (key.equals("type_Doctors") || key.equals("type_Hospital")) {
            DataCollector.onEvent(this, "near_hos_selection_item", valuesMap);
        }
    }
}
