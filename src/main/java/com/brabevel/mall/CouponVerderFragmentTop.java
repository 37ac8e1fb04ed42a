/*
 * Holds three CouponVerderFragment tabs (unused, used, expired) in a ViewPager linked to a
 * PagerSlidingTabStrip. onViewCreated reads the starting tab from the arguments, clamps it to 0..2
 * and calls setupViewPager, which creates the fragments once and binds the adapter and the strip.
 * The other public methods read or switch the current tab or rewrite a tab title with a count.
 * Apart from getCurrentTab, which checks for null, they use viewPager or tabStrip directly, so
 * they need onViewCreated to have run first.
 */
package com.brabevel.mall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.mall.base.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class CouponVerderFragmentTop extends BaseFragment {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private int initialTab;
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private List<Fragment> fragments = new ArrayList<>();
    private static final String[] TAB_TITLES = new String[]{
            "未使用",
            "已使用",
            "已过期"
    };

    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated from the Context saved in onAttach, with no parent view.
        rootView = LayoutInflater.from(context).inflate(R.layout.mall_coupon_activity, null);
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.vPager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.reading_tabs);
        Bundle arguments = getArguments();
        if (arguments != null) {
            initialTab = arguments.getInt(ActivityRouter.EXTRA_COUPON_TYPE, CouponVerderFragment.FIRST_TAB_INDEX);
        }
        // An out-of-range start tab, such as 7, falls back to the first tab.
        if (initialTab < CouponVerderFragment.FIRST_TAB_INDEX || initialTab > CouponVerderFragment.THIRD_TAB_INDEX) {
            initialTab = CouponVerderFragment.FIRST_TAB_INDEX;
        }
        setupViewPager();
    }


    public static final int REQUEST_CODE = 0x1984;

    private void setupViewPager() {
        // The fragment list is a field that outlives the view. It is only filled while empty, so
        // re-creating the view reuses the same three fragments.
        if (fragments.isEmpty()) {
            for (int i = CouponVerderFragment.FIRST_TAB_INDEX; i <= CouponVerderFragment.THIRD_TAB_INDEX; i++) {
                fragments.add(CouponVerderFragment.newInstance(i));
            }
        }
        viewPager.setAdapter(new LabelPagerAdapter(getChildFragmentManager(), fragments, TAB_TITLES));
        // A limit of 3 keeps all three tab fragments alive beside the visible one instead of
        // destroying them on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(initialTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabStrip.setViewPager(viewPager);
    }


    public int getCurrentTab() {
        // Before onViewCreated has set viewPager, this reports the first tab.
        return viewPager == null ? CouponVerderFragment.FIRST_TAB_INDEX : viewPager.getCurrentItem();
    }

    public Fragment getCurrentFragment() {
        return fragments.get(getCurrentTab());
    }


    /**
     * Only the tab at index couponId-1 is retitled. For example, couponId 2 sets tab 1 to
     * "已使用(usedCount)"; a couponId outside 1..3 changes nothing.
     */
    public void updateTabTitle(int unUsedCount, int usedCount, int notUsedCount, int couponId) {
        int[] counts = new int[]{unUsedCount, usedCount, notUsedCount};
        for (int i = 0; i < TAB_TITLES.length; i++) {
            if((couponId-1)==i) {
                tabStrip.setTabTitle(i, TAB_TITLES[i] + "(" + counts[i] + ")");
            }
        }
    }

    /**
     * The new Bundle holds only ViewDataIndentify. If that fragment later runs onAttach, it finds
     * no EXTRA_COUPON_TYPE and falls back to index 1.
     */
    public Fragment prepareFragment(int index) {
        Fragment fragment = fragments.get(index);
        Bundle bundle = new Bundle();
        bundle.putInt("ViewDataIndentify", index);
        fragment.setArguments(bundle);
        return fragments.get(index);
    }

    public void selectTab(int tab) {
        viewPager.setCurrentItem(tab);
    }
}
