/*
 * Famous-doctor list for one disease: the banner is off, the title comes from the disease_name
 * extra, and every list request adds the disease name as its keyword.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.brabevel.doctor.bean.H5DiseaseBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;

import java.util.HashMap;

/**
 * 疾病名医线索
 */
public class FamousDoctorDiseaseActivity extends FamousDoctorActivity {

    private String diseaseName;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        final Intent intent = getIntent();
        // An exception while reading the extras is swallowed, and diseaseName keeps whatever value
        // it had reached.
        try {

            diseaseName = intent.getStringExtra("disease_name");
            diseaseName = TextUtils.isEmpty(diseaseName) ? "" : diseaseName;
            setTitle(diseaseName + "");

            H5DiseaseBean bean = (H5DiseaseBean) intent
                    .getSerializableExtra("disease_item_h5");

            // When a disease_item_h5 bean is passed, its name replaces the extra as the request
            // keyword while the title keeps the extra's value, and its read types set the
            // departments.
            if (bean != null) {
                diseaseName = bean.getDisease_name();
                setDepartments(bean.getReadTypes());
            }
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
        // Keeps the parent's is_famous entry and its city fallback, and adds the keyword.
        HashMap<String, String> params = super.buildRequestParams(selectedItems);
        params.put("keyword", diseaseName);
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
