/*
 * Hosts the order list as five MyOrderFragment pages in a tabbed ViewPager that opens on the tab
 * named in the intent. The pager is built on the first onResume; after that, each resume refreshes
 * the visible fragment, and selecting a page calls its load. A RELOAD_ORDER_LIST event arrives
 * through EventBus, registered from onCreate until onDestroy, and flags and refreshes every page.
 * On creation the activity also posts a request for the order cancel reasons and caches the raw
 * reply in preferences.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.android.volley.Request;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.activity.OrderSearchActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    /* 待付款 */
    public static final int TAB_WAIT_PAY = 1;
    /* 待发货 */
    public static final int TAB_WAIT_DELIVER = 2;
    /* 待收货 */
    public static final int TAB_WAIT_RECEIVE = 3;
    /* 待评价 */
    public static final int TAB_WAIT_REVIEW = 4;
    /* 全部订单 */
    public static final int TAB_ALL = 0;

    /**
     * Also serves as the tag that onRequestSucceeded uses to recognise the reply.
     */
    private static final String cancelReasonUrl = ApiHelper.getMethodUrl("order.orderCancelReason");


    @Override
    public boolean usePageTracker() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.mall_my_order_activity);
            getHeadBar().setTitle("我的订单");
            setHeadBarButton(R.mipmap.search_icon, view -> Router.newIntent(MyOrderActivity.this)
                    .to(OrderSearchActivity.class).launch());
            requestCancelReasons();
            // 获取跳转Tab
            currentTabIndex = getIntent().getExtras().getInt(ActivityRouter.EXTRA_ORDER_TYPE, 0);
            // Values outside 0..5 fall back to 0, the all-orders tab; missing extras throw inside
            // the try, leaving currentTabIndex at its default of 0.
            if (currentTabIndex < 0 || currentTabIndex > 5)
                currentTabIndex = 0;

        } catch (Exception e) {
        }
	    // Placed outside the try, so registration happens even if setup threw, matching the
	    // unconditional unregister in onDestroy.
	    EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadOrderList(CoreEvent event) {
        if (event == CoreEvent.RELOAD_ORDER_LIST) {
            // The cast holds because initPager adds only MyOrderFragment instances; before the
            // first resume the list is empty and nothing happens.
            for (Fragment fragment : fragments) {
                MyOrderFragment myOrderFragment = (MyOrderFragment) fragment;
                myOrderFragment.saveRefreshFlag(true);
                myOrderFragment.refreshOrders();
            }
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // viewPager is null only before the first resume, so the pager and its fragments are
        // created once.
        if(viewPager == null) {
            viewPager = (ViewPager) findViewById(R.id.vPager);
            tabStrip = (PagerSlidingTabStrip) findViewById(R.id.reading_tabs);
            initPager();
        }
        try{
            MyOrderFragment declaredFragment = getCurrentFragment();
            // getCurrentFragment yields null when the pager index is not in fragments.
            if(declaredFragment != null)
                declaredFragment.refreshOrders();
        }catch (Exception e){}
    }

    private MyOrderFragment getCurrentFragment() {
        MyOrderFragment declaredFragment = null;
        try {
            int currentItem = getCurrentTabIndex();
            declaredFragment = (MyOrderFragment) fragments.get(currentItem);
        } catch (Exception e) {
        }
        return declaredFragment;
    }

    private void initPager() {
        String[] tabIndicators = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};
        for (int i = 0; i < tabIndicators.length; i++) {
            // Fragment i is built for label i, so index 0 shows all orders, matching TAB_ALL, and
            // indices 1 to 4 follow the other TAB_ constants.
            fragments.add(MyOrderFragment.newInstance(i));
        }
        LabelPagerAdapter labelPagerAdapter = new LabelPagerAdapter(getSupportFragmentManager(), fragments, tabIndicators);
        viewPager.setAdapter(labelPagerAdapter);
        // A limit equal to the tab count keeps all five pages alive instead of destroying pages
        // that are off screen.
        viewPager.setOffscreenPageLimit(tabIndicators.length);
        viewPager.setCurrentItem(currentTabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    MyOrderFragment declaredFragment = (MyOrderFragment) fragments.get(position);
                    // Page selection calls load on the newly shown fragment, while resume and the
                    // reload event use refreshOrders.
                    declaredFragment.load();
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private int currentTabIndex;

	public int getCurrentTabIndex() {
		// Reports 0 until the pager exists.
		return viewPager == null ? 0 : viewPager.getCurrentItem();
	}

    private void requestCancelReasons() {
        Map<String, String> params = ApiHelper.getParams("order.orderCancelReason");
        // The method name is also put in as an explicit field, alongside whatever getParams adds.
        params.put("method", "order.orderCancelReason");
        sendRequest(Request.Method.POST, cancelReasonUrl, params);
    }

    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void onRequestSucceeded(String result, String msgTag) {
        if (msgTag.equals(cancelReasonUrl)) {
            // The raw reply string is stored unparsed under the method name, to be read later from
            // preferences.
            PreferenceUtils.putString(this, "order.orderCancelReason", result);
        }
        super.onRequestSucceeded(result, msgTag);
    }
}
