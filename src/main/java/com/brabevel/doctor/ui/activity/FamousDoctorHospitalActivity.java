/*
 * Famous-doctor list limited to one hospital, with the banner turned off. Callers build the intent
 * with createIntent and onViewsReady reads the id back. buildRequestParams then sends that id as
 * hospital_id on top of the parent's entries.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brabevel.doctor.bean.NearbyDoctorBean;

import java.util.HashMap;

/**
 * 精准线索
 */
public class FamousDoctorHospitalActivity extends FamousDoctorActivity {

    /**
     * These extra keys must match the ones read in onViewsReady.
     */
    public static final Intent createIntent(Context context, int hospitalId, String hospitalName) {
        Intent i = new Intent(context, FamousDoctorHospitalActivity.class);
        i.putExtra("hospital_id_famous", hospitalId);
        i.putExtra("hospital_name_famous", hospitalName);
        return i;
    }

    private int hospitalId;
    private String hospitalName;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        final Intent intent = getIntent();
        try {
            // A missing extra gives -1, which buildRequestParams then sends as the string "-1".
            hospitalId = intent.getIntExtra("hospital_id_famous", -1);
            hospitalName = intent.getStringExtra("hospital_name_famous");
            hospitalName = TextUtils.isEmpty(hospitalName) ? "" : hospitalName;
            setTitle("");
        } catch (Exception e) {
        }
    }

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity doctor) {
        super.onDoctorClick(doctor);
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> selectedItems) {
        HashMap<String, String> params = super.buildRequestParams(selectedItems);
        // Added on top of the parent's is_famous entry and its city fallback.
        params.put("hospital_id", String.valueOf(hospitalId));
        return params;
    }

    @Override
    public String[] getSortKeys() {
        return new String[]{"distance"};
    }

    @Override
    protected boolean isBannerHidden() {
        return true;
    }
}
