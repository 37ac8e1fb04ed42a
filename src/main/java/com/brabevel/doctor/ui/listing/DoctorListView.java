/*
 * Contract for a listing screen that shows doctors and hospitals, filtered by department and city,
 * with an optional nearby mode. The driving code reads its adapters and filter keys and passes
 * results and selections into it.
 */
package com.brabevel.doctor.ui.listing;

import android.view.View;
import android.widget.BaseAdapter;

import com.brabevel.doctor.bean.DepartmentBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.ui.base.menu.SelectionMenuGroup;

import java.util.HashMap;
import java.util.List;

public interface DoctorListView {
    /**
     * Receives request parameters and returns the map to send, with the screen's filters applied.
     */
    HashMap<String, String> buildFilterParams(HashMap<String, String> params);

    void onDoctorSelected(NearbyDoctorBean.DataEntity doctor);

    void onHospitalSelected(NearbyHospitalBean.DataEntity hospital);

    void onCitySelected(String city);

    void showDepartments(List<DepartmentBean.DataEntity> departments);

    boolean isNearbyMode();

    boolean hasNearbyHospital();

    void setNearbyEnabled(boolean enabled);

    void setLoading(boolean loading);

    BaseAdapter getDoctorAdapter();

    String[] getDepartmentNames();

    int getSelectedTabIndex();

    BaseAdapter getHospitalAdapter();

    void setMenuAnchorView(View view);

    SelectionMenuGroup getSelectionMenu();

    String[] getCityNames();

    String getDepartmentKey();

    String getCityKey();
}
