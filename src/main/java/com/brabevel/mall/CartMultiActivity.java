/*
 * Popup listing the counts of two kinds of cart items passed in the intent, with a radio button
 * for each so the user can pick one to settle. Tapping a row checks its button. The checkout
 * button sends users who are not logged in to LoginActivity. Otherwise it records a settlement
 * event, opens the order screen for the checked kind, and closes. Tapping the outer area or the
 * back control closes the popup.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.base.ActivityRouter;

import java.util.HashMap;

public class CartMultiActivity extends BaseActivity {

    public static final String GLOBAL_NUM = "GLOBAL_NUM";
    public static final String NORMAL_NUM = "NORMAL_NUM";

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.cart_multi_popup);
        setHeadBarVisible(false);

        findViewById(R.id.cart_multi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All setup below sits in a try whose catch is empty, so an exception stops setup at that
        // point silently, and the views wired before it stay wired.
        try {
            // Missing extras show as 0, e.g. "0件".
            int globalCount = getIntent().getIntExtra(GLOBAL_NUM, 0);
            ((TextView)findViewById(R.id.haitao_num)).setText(globalCount + "件");
            int normalCount = getIntent().getIntExtra(NORMAL_NUM, 0);
            ((TextView)findViewById(R.id.normal_num)).setText(normalCount + "件");

            final RadioButton haitaoCheck = (RadioButton) findViewById(R.id.haitao_check);
            findViewById(R.id.haitao_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows only ever check their button, never uncheck it.
                    if (!haitaoCheck.isChecked()) {
                        haitaoCheck.setChecked(true);
                    }
                }
            });
            final RadioButton normalCheck = (RadioButton) findViewById(R.id.normal_check);
            findViewById(R.id.normal_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!normalCheck.isChecked()) {
                        normalCheck.setChecked(true);
                    }
                }
            });

            findViewById(R.id.cart_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            findViewById(R.id.cart_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppUtil.isLogin()) {
                        startActivity(new Intent(CartMultiActivity.this,
                                LoginActivity.class));
                    } else {
                        // The map is an anonymous HashMap subclass whose initializer block adds
                        // the one entry TYPE_CART = 0.
                        DataCollector.trackEvent(CartMultiActivity.this, "event_shopsettlement", new HashMap<String, String>() {
                            {
                                put("TYPE_CART", "0");
                            }
                        });
                        // When neither button is checked, the default order screen opens.
                        if(haitaoCheck.isChecked()) {
                            ActivityRouter.openOrder(CartMultiActivity.this, true);
                        } else {
                            ActivityRouter.openOrderDefault(CartMultiActivity.this);
                        }
                        // Closes only after a logged-in checkout. The login branch leaves the
                        // popup open, so it is still there when the user returns.
                        finish();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getAnimationStyle() {
        return R.style.gz_anim_bottom;
    }
}
