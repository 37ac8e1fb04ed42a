/*
 * Shows the doctor assigned for a free consultation and opens the consultation with that doctor.
 * The InquiryDistributiveInfo extra is read once in initViews. If any level of it is missing, the
 * ask button is disabled and no click is wired.
 */
package com.brabevel.cobra;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.router.Router;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.product.InquiryDistributiveInfo;

import android.widget.TextView;

/**
 * 免费问诊: the doctor that distributive.doctor assigned (the InquiryDistributiveInfo of
 * "common_extra_key", from the product page). Asking opens InterrogationActivity with that doctor,
 * as a new consultation with an assigned doctor is opened elsewhere.
 */
public class AskDoctorFreeActivity extends CommonActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.cobra_activity_ask_doctor_free);
        setTitle("免费问诊");
        super.initViews();
        InquiryDistributiveInfo info = getValue("common_extra_key");
        // Any null on the path info, info.data or info.data.doctor leaves doctor null.
        final InquiryDistributiveInfo.DoctorEntity doctor = info == null || info.data == null ? null : info.data.doctor;
        if (doctor == null) {
            findViewById(R.id.free_ask_button).setEnabled(false);
            return;
        }
        ((TextView) findViewById(R.id.free_doctor_name)).setText(doctor.doctorName);
        ((TextView) findViewById(R.id.free_doctor_department)).setText(doctor.departmentName);
        // The doctor object is passed to InterrogationActivity as a fastjson string under
        // "doctor", with EXTRA_IS_AGAIN set to true.
        findViewById(R.id.free_ask_button).setOnClickListener(view -> Router.newIntent(this)
                .to(InterrogationActivity.class)
                .putString("doctor", JSON.toJSONString(doctor))
                .putBoolean(InterrogationActivity.EXTRA_IS_AGAIN, true)
                .launch());
    }
}
