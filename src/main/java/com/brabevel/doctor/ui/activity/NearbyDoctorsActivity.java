/*
 * Adds analytics to the nearby-doctors screen on top of BaseDoctorsActivity, and each override
 * calls super first so the base behaviour runs unchanged. Menu taps are logged by menu type.
 * Selection changes are logged by key, and any key other than the four checked sends no event.
 */
package com.brabevel.doctor.ui.activity;

import android.view.View;

import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.HashMap;

public class NearbyDoctorsActivity extends BaseDoctorsActivity {

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity doctor) {
        super.onDoctorClick(doctor);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onMenuClick(View view, SelectionMenuGroup.OnMenuClickListener.Type type) {
        super.onMenuClick(view, type);

        // Only the department and selection menu types send events; any other type is passed to
        // super and nothing more.
        if (type == SelectionMenuGroup.OnMenuClickListener.Type.department) {
            DataCollector.onEvent(this, "near_doc_department");
        } else if (type == SelectionMenuGroup.OnMenuClickListener.Type.selection) {
            DataCollector.onEvent(this, "near_doc_selection");
        }
    }

    @Override
    public void onSelectionChanged(String key, HashMap<String, String> valuesMap) {
        super.onSelectionChanged(key, valuesMap);

        // The first-level and point keys count as department picks, and the doctors and hospital
        // keys count as selection picks; each event carries valuesMap. A null key would throw
        // here.
        if (key.equals("type_First") || key.equals("type_Point")) {
            DataCollector.onEvent(this, "near_doc_department_item", valuesMap);
        } else if (key.equals("type_Doctors") || key.equals("type_Hospital")) {
            DataCollector.onEvent(this, "near_doc_selection_item", valuesMap);
        }
    }
}
