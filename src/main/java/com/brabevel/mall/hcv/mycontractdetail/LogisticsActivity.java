package com.brabevel.mall.hcv.mycontractdetail;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * Hosts the logistics layout under a fixed title. Unlike DetailActivity, usePageTracker
 * returns false.
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    public boolean usePageTracker() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcv_logistics_view_activity);
        getHeadBar().setTitle("查看物流");
    }
}
