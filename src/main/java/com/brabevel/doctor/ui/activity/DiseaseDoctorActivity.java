/*
 * Doctor list for one disease, built on the condition-page base. The disease name from the intent
 * is sent as the "keyword" parameter; an H5 disease item, when present, replaces that name and
 * fills the department menu. Positioning is off. When the user has not chosen a city in the menu,
 * the id of the previously selected city is sent instead.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.H5DiseaseBean;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.HashMap;

/**
 * 疾病详情 中列表为 专家列表
 */
public class DiseaseDoctorActivity extends BaseDoctorsActivity
{
    private String diseaseName;
    private String cityId;  // 来自定位信息
    private H5DiseaseBean diseaseItem;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        // Any exception while reading the extras is swallowed, leaving the fields as far as they
        // got.
        try
        {
            Intent intent = getIntent();
            this.diseaseName = intent.getStringExtra("disease_name");
            if (TextUtils.isEmpty(diseaseName)) {
                diseaseName = "";
            }
            // The title uses the plain extra; a disease item read later can change diseaseName, so
            // the keyword may differ from the title.
            setTitle(diseaseName + "");
            CityListEntity cityEntity = LocationUtils.getSelectedCity(this);
            if (cityEntity != null) cityId = String.valueOf(cityEntity.getCityId());
            diseaseItem = (H5DiseaseBean) intent.getSerializableExtra("disease_item_h5");
            if (diseaseItem != null)
            {
                diseaseName = diseaseItem.getDisease_name();
                setDepartments(diseaseItem.getReadTypes());
            }

        } catch (Exception ignored)
        {
        }
    }

    @Override
    public String getRequestUrl()
    {
        return "http://app.example/AppApi/api1_5/Doctor/getDoctorList";
    }

    @Override
    public String[] getMenuTypes()
    {
        return new String[]{"type_First", "type_Doctors", "city_menu_type_normal"};
    }

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity item)
    {
        super.onDoctorClick(item);
    }

    @Override
    public boolean needLocation()
    {
        // No "local" parameter is sent. Because needCity is also false, loadLocation hides the
        // location bar and requests directly.
        return false;
    }

    @Override
    public String[] getSortKeys()
    {
        // Passed to the menu group as its selection filter.
        return new String[]{"distance"};
    }

    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> params)
    {
        HashMap<String, String> customRequestParams = new HashMap<String, String>();
        customRequestParams.put("keyword", diseaseName);
        // 未选择城市时 使用定位的城市id
        if (TextUtils.isEmpty(params.get("city_id")) && !TextUtils.isEmpty(cityId))
        {
            // For example, a menu city_id of "" and a stored cityId of "12" sends "12"; a city
            // picked in the menu always wins.
            customRequestParams.put("city_id", cityId);
        }
        return customRequestParams;
    }
}
