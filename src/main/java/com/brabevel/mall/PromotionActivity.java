/*
 * Shows a titled screen whose content area holds a new PromotionFragment.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * A promotion's product list, opened by ActivityRouter.openPromotion. PromotionFragment reads the
 * promotion's id and description from this screen's intent.
 */
public class PromotionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cart layout is reused because it provides the fragment_content container.
        setContentView(R.layout.cart_layout);
        setTitle("促销活动");
        // Replaces the container on every onCreate, so after a recreate the restored fragment
        // gives way to a new one; commitAllowingStateLoss does not throw if state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, new PromotionFragment()).commitAllowingStateLoss();
    }
}
