/*
 * Lists hospitals that accept booking in the current city, as the first step of the booking flow.
 * createIntent sends the user to city selection instead when no usable city is known. onViewsReady
 * reads the same current city into cityId, and buildRequestParams sends it as city_id. Tapping a
 * hospital opens its department list for result with request code 100, and an OK answer closes
 * this list as well. The EXTRA_ constants are the intent keys that later screens such as
 * GuaHaoDoctorActivity read.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.CityListEntity;
import com.brabevel.doctor.bean.NearbyHospitalBean;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.map.LocationUtils;

import java.util.HashMap;

public class GuaHaoHospitalActivity extends BaseHospitalActivity {

    public static final String EXTRA_HOSPITAL_ID = "INTENT_KEY_HOSPITAL_ID";
    public static final String EXTRA_HOSPITAL_NAME = "INTENT_KEY_HOSPITAL_NAME";
    public static final String EXTRA_HOSPITAL_DEPARTMENT_ID = "INTENT_KEY_HOSPITAL_DEPARTMENT_ID";
    public static final String EXTRA_HOSPITAL_DEPARTMENT_NAME = "INTENT_KEY_HOSPITAL_DEPARTMENT_NAME";

    /**
     * Stays -1 when no current city is known; both -1 and -100 keep city_id out of the request.
     */
    private int cityId = -1;

    /**
     * 如果定位城市不可用话就跳转到城市选择页面，否则按照跳转到医院列表
     */
    public static final Intent createIntent(Context context) {
        Intent intent = new Intent();
        CityListEntity cityListEntity = LocationUtils.getCurrentCity(context);
        // A city id of -1 counts as unknown, just like a null entity. The extra flag lets the city
        // selection screen know it was opened for booking.
        if (cityListEntity != null && cityListEntity.getCityId() != -1) {
            intent.setClass(context, GuaHaoHospitalActivity.class);
        } else {
            intent.setClass(context, CitySelectionActivity.class);
            intent.putExtra("intent_key_gua_hao_hospital", true);
        }
        return intent;
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        setTitle("选医院");
        setMenuPointText(getResources().getString(R.string.menu_department_point));
        CityListEntity cityListEntity = LocationUtils.getCurrentCity(this);
        if (cityListEntity != null) {
            cityId = cityListEntity.getCityId();
        }
    }


    @Override
    public String getRequestUrl() {
        return "http://api.clinic.example/AppApi/api1_5/Hospital/getHospitalList";
    }

    @Override
    public String[] getMenuTypes() {
        return new String[]{"type_First", "type_Hospital"};
    }

    @Override
    public void onHospitalClick(NearbyHospitalBean.DataEntity entity) {
        super.onHospitalClick(entity);
        // Request code 100 must match the check in onActivityResult for the department screen's
        // success to close this list.
        startActivityForResult(HospitalDepartmentActivity.createIntentWithName(this, entity.getHospital_id(), entity.getName(), false), 100);
        //数据收集
        DataCollector.onEvent(this, "guahao_choose_hospital");
    }


    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("allow_guahao", "1");
        // For example, cityId 5 adds city_id "5", while -1 or -100 sends only allow_guahao.
        if (cityId != -1 && cityId != -100) {
            map.put("city_id", String.valueOf(cityId));
        }
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Only the department screen's OK result closes this list. No setResult call is
                // made, so whoever waits on this screen gets Android's default canceled result.
                if (requestCode == 100) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean isLocationRequired() {
        return true;
    }

    @Override
    public String[] getSortKeys() {
        return new String[]{"distance", "has_strategy"};
    }
}
