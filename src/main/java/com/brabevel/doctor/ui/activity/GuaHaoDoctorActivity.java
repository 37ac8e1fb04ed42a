/*
 * Shows the doctors of one hospital department so the user can book one. It reads the department
 * id and the hospital and department names from the intent, using GuaHaoHospitalActivity's keys,
 * and fills the header label. The base list class fetches doctors with the parameters built here.
 * Tapping a doctor opens the booking web page for result with request code 20. When that page
 * returns RESULT_OK, this screen also returns RESULT_OK and finishes, so the success passes back
 * to the screen that opened it.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.NearbyDoctorBean;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.HashMap;

/**
 * 挂号时选择医生，根据前几个页面传入的科室id、科室名称、医院名称显示科室下的医生列表。
 * 这个类的特殊之处有这么几个：
 * 1.请求接口参数中以hospital_type_id表示科室id，allow_guahao永远置为1
 * 2.点击医生列表后挂号操作（调用WebViewActivity）
 */
public class GuaHaoDoctorActivity extends BaseDoctorsActivity{

    private String hospitalDepartmentId;
    private String hospitalDepartmentName;
    private String hospitalName;

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        setTitle("选择医生");
        Intent intent = getIntent();
        hospitalDepartmentId = intent.getStringExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_DEPARTMENT_ID);
        hospitalDepartmentName = intent.getStringExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_DEPARTMENT_NAME);
        hospitalName = intent.getStringExtra(GuaHaoHospitalActivity.EXTRA_HOSPITAL_NAME);
        // A missing id falls back to "-1", so hospital_type_id is always sent with a non-empty
        // value.
        if (TextUtils.isEmpty(hospitalDepartmentId)) {
            hospitalDepartmentId = "-1";
        }
        TextView txt = (TextView) findViewById(R.id.tv_gua_hao_title);
        // An absent name would concatenate as "null"; a single space keeps that part of the header
        // blank instead.
        hospitalDepartmentName = TextUtils.isEmpty(hospitalDepartmentName) ? " " : hospitalDepartmentName;
        hospitalName = TextUtils.isEmpty(hospitalName) ? " " : hospitalName;
        txt.setText(hospitalName + "  " + hospitalDepartmentName); // 挂号顶部的医院名称、科室名字的显示
        txt.setVisibility(View.VISIBLE);
        // The plain doctor rows carry the 挂号 check box (shown for allow_guahao 1, which this list asks for).
        getDoctorAdapter().setFamous(false);
    }

    @Override
    public String getRequestUrl() {
        return "http://api.clinic.example/AppApi/api1_5/Doctor/getKeShiDoctorList";
    }

    @Override
    public String[] getMenuTypes() {
        return null;
    }

    @Override
    public void onDoctorClick(NearbyDoctorBean.DataEntity entity) {
        int doctorId = entity.getDoctor_id();
        // Request code 20 must match the check in onActivityResult, or a successful booking would
        // not close this screen.
        startActivityForResult(WebViewActivity.createIntent(this, entity.getPage_url(), "挂号", 20, doctorId), 20);
        //数据收集
        DataCollector.onEvent(this, "guahao_choose_doctor");
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public HashMap<String, String> buildRequestParams(HashMap<String, String> params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hospital_type_id", hospitalDepartmentId);
        map.put("allow_guahao", "1");
        return map;
    }

    /**
     * 挂号页面返回成功结果时，设置成功结果并finish掉本类
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                // Only an OK result from the booking page closes this screen; any other OK result
                // is just passed to super.
                if(requestCode == 20){
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
