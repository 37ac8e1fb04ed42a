/*
 * Hospital list for one disease, built on the condition-page base. The disease name from the
 * intent is sent as the "keyword" parameter; an H5 disease item, when present, replaces that name
 * and fills the department menu. Positioning is off, and the previously selected city's id is used
 * when the menu has no city. Tapping a hospital opens its detail page by hospital id.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.H5DiseaseBean;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.HashMap;

/**
 * 疾病详情 中列表为 医院列表
 */
public class DiseaseHospitalActivity extends BaseHospitalActivity
{
    private String diseaseName;
    private String cityId;
    private H5DiseaseBean diseaseItem;

    @Override
    protected void onViewsReady()
    {
        super.onViewsReady();
        Intent intent = getIntent();
        // Only reading the name is guarded; the steps after it run outside the try.
        try
        {
            this.diseaseName = intent.getStringExtra("disease_name");
        } catch (Exception ignored)
        {
        }

        if (TextUtils.isEmpty(diseaseName))
        {
            diseaseName = "";
        }
        // The title uses the plain extra; a disease item read below can change diseaseName, so the
        // keyword may differ from the title.
        setTitle(diseaseName + "");
        CityListEntity cityEntity = LocationUtils.getSelectedCity(this);
        if (cityEntity != null) cityId = String.valueOf(cityEntity.getCityId());

        // Unlike the name, this read is outside the try, so an exception here is not caught in
        // this method.
        diseaseItem = (H5DiseaseBean) intent.getSerializableExtra("disease_item_h5");
        if (diseaseItem != null)
        {
            diseaseName = diseaseItem.getDisease_name();
            setDepartments(diseaseItem.getReadTypes());
        }
    }

    @Override
    public String getRequestUrl()
    {
        return "http://app.example/AppApi/api1_5/Hospital/getHospitalList";
    }

    @Override
    public String[] getMenuTypes()
    {
        return new String[]{"type_First", "type_Hospital", "city_menu_type_normal"};
    }

    @Override
    public void onHospitalClick(NearbyHospitalBean.DataEntity item)
    {   // 重写处理跳转到 医院详情页
        super.onHospitalClick(item);
        // Opens the hospital detail page for the tapped item's hospital_id after the base hook
        // runs.
        startActivity(HospitalActivity.createIntent(this, item.getHospital_id()));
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
