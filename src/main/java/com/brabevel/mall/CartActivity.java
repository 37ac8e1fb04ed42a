/*
 * Hosts CartFragment full screen and passes it the cart type from the launching intent, 0 by
 * default, as its TYPE_CART_KEY argument. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy. On a pay-result event it closes itself when either of the fragment's
 * two item counts is zero or below.
 */
package com.brabevel.mall;

import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.bean.eventbus.EventBusBean;

import de.greenrobot.event.EventBus;

public class CartActivity extends BaseActivity {

    private CartFragment cartFragment;
    public static final String CART_HAS_UNSELECT_PRODUCT = "CART_HAS_UNSELECT_PRODUCT";
    private static final int DEFAULT_CART_TYPE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.cart_layout);
        setHeadBarVisible(false);
        int cartType;
        if (getIntent() != null) {
            // An absent intent or a missing extra both fall back to type 0.
            cartType = getIntent().getIntExtra(ActivityRouter.EXTRA_CART_TYPE, DEFAULT_CART_TYPE);
        } else {
            cartType = DEFAULT_CART_TYPE;
        }
        cartFragment = new CartFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE_CART_KEY", cartType);
        cartFragment.setArguments(args);
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of it not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content,cartFragment).commitAllowingStateLoss();
    }

    public void onEventMainThread(EventBusBean EventBusBean) {
        if ("BRABEVEL.PayResult".equals(EventBusBean.getINDENTIFY())) {
            // Either count at zero or below is enough, e.g. 0 global and 3 other items still
            // closes the screen.
            if (cartFragment.getGlobalCount() <= 0
                    || cartFragment.getOthersCount() <= 0) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
