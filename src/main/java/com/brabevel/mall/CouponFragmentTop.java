/*
 * Inner three-tab pager for unused, used and expired coupons, shown as the first page of
 * CouponActivity. onViewCreated reads the starting tab from the arguments, clamps it to 0..2 and
 * builds the tabs. One CouponFragment per status is created only on the first build, so later view
 * re-creations reuse them. The host activity and the child lists call getCurrentTab,
 * updateTabCounts, updateTabCount and getFragment to reload lists and show counts in the tab
 * titles.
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

/**
 * 优惠券顶部Fragment,按状态分为未使用、已使用、已过期三个标签页.
 */
public class CouponFragmentTop extends BaseFragment {
	
	public static final int REQUEST_CODE = 6532;
	
	/**
	 * Base titles, one per tab in status order; counts are appended in brackets.
	 */
	private static final String[] loadValues = new String[] { "未使用", "已使用", "已过期" };

	private int initialTab;

	private Context context;
	private View rootView;
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private LayoutInflater inflater;

	public boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the root keeps no parent layout params.
		rootView = LayoutInflater.from(context).inflate(R.layout.mall_coupon_activity, null);
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		pager = (ViewPager) view.findViewById(R.id.vPager);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.reading_tabs);
		Bundle extras = getArguments();
		if (extras != null) {
			initialTab = extras.getInt(ActivityRouter.EXTRA_COUPON_TYPE, 0);
		}
		// Any index outside 0..2 falls back to 0, the unused tab.
		if (initialTab < 0 || initialTab > 2) {
			initialTab = 0;
		}
		setupTabs();
	}

	private void setupTabs() {
		// The list outlives view re-creation, so fragments are not added twice. Index i becomes a
		// CouponFragment whose status is types[i].
		if (fragments.isEmpty()) {
			for (int i = 0; i < 3; i++) {
				fragments.add(CouponFragment.newInstance(i));
			}
		}
		pager.setAdapter(new LabelPagerAdapter(getChildFragmentManager(), fragments, loadValues));
		// A limit of 3 keeps all three tab fragments attached.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(initialTab);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tabStrip.setViewPager(pager);
	}

	public int getCurrentTab() {
		// Returns 0 before the view exists.
		return pager == null ? 0 : pager.getCurrentItem();
	}

	public Fragment getCurrentFragment() {
		int i = getCurrentTab();
		return fragments.get(i);
	}

	public void updateTabCounts(int unused, int used, int overdue, int currentStatus) {
		int[] counts = new int[] { unused, used, overdue };
		int len = counts.length;
		String txt;
		// 只更新当前状态对应的标签
		for (int i = 0; i < len; i++) {
			// currentStatus is 1-based. For example, status 2 with counts (5,3,1) sets tab 1 to
			// "已使用(3)" and leaves the other titles alone.
			if (i == (currentStatus - 1)) {
				txt = loadValues[i] + "(" + counts[i] + ")";
				tabStrip.setTabTitle(i, txt);
			}
		}
	}

	public void updateTabCount(int index, int count) {
		// index must be 0..2; for example, index 0 with count 4 gives 未使用(4).
		String txt = loadValues[index] + "(" + count + ")";
		tabStrip.setTabTitle(index, txt);
	}

	public Fragment getFragment(int index) {
		return fragments.get(index);
	}

	/**
	 * Needs the view to be created, since pager is set in onViewCreated.
	 */
	public void setCurrentTab(int i) {
		pager.setCurrentItem(i);
	}
}
