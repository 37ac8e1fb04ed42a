/*
 * Shows the doctor-list layout without the base header bar or page tracking; everything on the
 * screen comes from the layout set in onCreate.
 */
package com.brabevel.cobra;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class MyDoctorListActivity extends BaseActivity {


    @Override
    public boolean usePageTracker() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_mydoctor_list);
    }

    @Override
    protected boolean useHeadBar() {
        return false;
    }
}
