/*
 * Shows one vendor's add-on products, grouped by free-shipping condition. onCreate reads the
 * vendor id and threshold price from the intent, shows the loading view and calls
 * requestFreeShippingProducts, which sends those values with the cart id. onRequestSucceeded hides
 * the loading view and either calls showProducts or shows a toast. showProducts builds one
 * FreeShippingFragment tab for each FreeProduct and stores the freeShipping flag, which
 * isFreeShipping later returns along with getVenderId.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.ui.widget.Progressly;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.cart.freeshipping.FreeProduct;
import com.brabevel.mall.bean.cart.freeshipping.FreeShippingData;
import com.brabevel.mall.bean.cart.freeshipping.FreeShippingModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主要功能:凑单包邮
 */
public class FreeShippingActivity extends BaseActivity {

    public static final String EXTRA_VENDER_ID = "VENDER_ID";
    public static final String EXTRA_FREE_SHIPPING_PRICE = "FREE_SHIPPING_PRICE";
    private PagerSlidingTabStrip titleTabs;
    private ViewPager viewPager;
    private String venderId;
    private String freeShippingPrice;
    private Progressly loadingView;
    /**
     * Stays false until a successful response reaches showProducts.
     */
    private boolean freeShipping = false;
    /**
     * Holds the tab selected before a rebuild, so the same tab is shown again afterwards.
     */
    private int currentTab = 0;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_free_shipping_activity);
        getHeadBar().setTitle("凑单包邮");
        try {
            venderId = getIntent().getStringExtra(EXTRA_VENDER_ID);
            freeShippingPrice = getIntent().getStringExtra(EXTRA_FREE_SHIPPING_PRICE);
            titleTabs = (PagerSlidingTabStrip) findViewById(R.id.fs_title);
            viewPager = (ViewPager) findViewById(R.id.fs_pager);
            findViewById(R.id.fs_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            loadingView = (Progressly) findViewById(R.id.progressly);
            // The loading view stays visible until a response reaches onRequestSucceeded.
            loadingView.setVisibility(View.VISIBLE);
            requestFreeShippingProducts();
        } catch (Exception ex) {
        }
    }

    public void requestFreeShippingProducts() {
        Map<String, String> params = ApiHelper.getParams("shoppingcart.freeShippingProducts");
        // The cart id comes from ScreenUtils.getCartId; vendor id and threshold come from the
        // intent extras read in onCreate.
        params.put("cartId", ScreenUtils.getCartId(this));
        params.put("venderId", venderId);
        params.put("freeShippingPrice", freeShippingPrice);
        sendRequest(1, ApiHelper.getApiControlUrl(), params);
    }

    @Override
    protected void onRequestSucceeded(String html, String url) {
        super.onRequestSucceeded(html, url);
        // Every response hides the loading view and any progress dialog before the result is
        // checked.
        loadingView.setVisibility(View.GONE);
        dismissProgressDialog();
        String error = null;
        FreeShippingModel data = ApiHelper.parseJson(html, FreeShippingModel.class);
        if (data != null) {
            // Only result 1 shows products. Other results toast resultDescription, and a missing
            // data block toasts the model description. A null or unsuccessful model leaves error
            // null, so the toast falls back to "接口异常", which is also used for any blank message.
            if (data.issuccessful()) {
                FreeShippingData freeShippingData = data.getData();
                if (freeShippingData != null) {
                    if (freeShippingData.getResult() == 1) {
                        showProducts(freeShippingData.isFreeShipping(), freeShippingData.getFreeProducts());
                        return;
                    } else {
                        error = freeShippingData.getResultDescription();
                    }
                } else {
                    error = data.getDescription();
                }
            }
        }
        if (error == null || error.trim().length() == 0) {
            error = "接口异常";
        }
        showToast(error);
    }

    private void showProducts(boolean freeShipping, List<FreeProduct> freeProducts) {
        this.freeShipping = freeShipping;
        // Reading the current item before the adapter is replaced lets a later showProducts call
        // bring back the tab the user was on.
        if (viewPager != null) {
            currentTab = viewPager.getCurrentItem();
        }
        tabTitles.clear();
        fragments.clear();
        // Each FreeProduct becomes one tab: its shipping condition is the title, and the whole
        // item goes to the fragment as Gson JSON under "free_product_list".
        for (FreeProduct item : freeProducts) {
            tabTitles.add(item.getShippingCondition());
            FreeShippingFragment freeShippingFragment = new FreeShippingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("free_product_list", new Gson().toJson(item));
            freeShippingFragment.setArguments(bundle);
            fragments.add(freeShippingFragment);
        }
        // A new adapter replaces all earlier pages, and the tab strip is linked again to match the
        // new title count.
        viewPager.setAdapter(new LabelPagerAdapter(getSupportFragmentManager(), fragments, tabTitles.toArray(new String[tabTitles.size()])));
        viewPager.setCurrentItem(currentTab);
        titleTabs.setViewPager(viewPager);
        findViewById(R.id.fs_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.fs_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button moves one tab to the right of the current tab.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        // The bar under the tabs shows only when the response reports free shipping.
        findViewById(R.id.fs_bar).setVisibility(freeShipping ? View.VISIBLE : View.GONE);
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public String getVenderId() {
        return venderId;
    }
}
