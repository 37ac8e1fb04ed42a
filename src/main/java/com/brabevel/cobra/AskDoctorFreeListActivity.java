/*
 * Hosts the medicine-consultation doctor list screen, setting its layout and title before the base
 * class sets up the views.
 */
package com.brabevel.cobra;

import com.jk360.android.core.base.CommonActivity;
import com.brabevel.doctor.R;

public class AskDoctorFreeListActivity extends CommonActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_ask_doctor_free);
        setTitle("开药问诊");
        super.initViews();
    }
}
