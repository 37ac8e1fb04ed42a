/*
 * Variant of SigningFragment that supplies the "international.logistics" API name, its own layout
 * and its own empty-state icon. LogisticsFragment shows it as the second tab.
 */
package com.brabevel.mall.hcv.mycontractdetail;

import com.brabevel.doctor.R;

public class InternationalFragment extends SigningFragment {

    @Override
    public String getApiName() {
        return "international.logistics";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hcv_international_fragment;
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.hcv_logistics_international;
    }


}
