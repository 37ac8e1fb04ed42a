/*
 * Area picker screen. It copies the bundled raw address database into place, opens a helper on it,
 * and lets AddressManagerPresenter show the province, city and county lists.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.address.AddressDBHelper;
import com.brabevel.mall.address.AddressManagerPresenter;

/**
 * 地址管理界面
 */
public class AddressManagerActivity extends BaseActivity {
    private AddressDBHelper dbHelper;
    private AddressManagerPresenter areaPicker;

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* 加载地址数据库 */
        try {
            // The copy runs before the helper is built so that the helper opens the copied file. A
            // failed copy is only printed, and setup continues.
            AddressDBHelper.copyDatabase(this, this.getResources().openRawResource(R.raw.address));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        dbHelper = new AddressDBHelper(this);

        areaPicker = new AddressManagerPresenter(this, null);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_address_manager_layout);

        getHeadBar().setTitle("区域选择");

        // The picker starts outside the restoring state, so a city click opens its counties and a
        // county click returns the choice.
        areaPicker.getSelection().restoring = false;
        areaPicker.initViews();
    }
}
