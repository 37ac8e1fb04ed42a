/*
 * Hosts the coupon screen. It holds a pager whose pages come from the fragments list, two header
 * tabs kept in step with that pager, a back button, and an add button that opens
 * CouponAddActivity. onCreate must run initViews2 before setupPager, because setupPager and the
 * click listeners use the pager and tab views it looks up. initialTab must be read from the intent
 * before setupPager passes it to the CouponFragmentTop page. currentTab is the shared state that
 * taps, swipes and the add button read or write, and child fragments call back into the public
 * methods to read the inner tab and update tab titles.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面,包含优优券和商家券两个标签.
 */
public class CouponActivity extends BaseActivity {
	
	/**
	 * Header tab indices, which double as pager positions, so TAB_SHOP also means page 1.
	 */
	public static final int TAB_COUPON = 0;
	public static final int TAB_SHOP = 1;
	/**
	 * Request code for the add screen; onActivityResult matches on it to reload after a coupon is
	 * activated.
	 */
	public static final int REQUEST_COUPON_ADD = 6532;
	private CustomViewPager pager;
	/** 优优券 */
	private View couponTab;
	/** 商家券 */
	private View shopTab;
	/**
	 * Tab shown now, kept in step with the pager by the tap handlers and by onPageSelected.
	 */
	private int currentTab = TAB_COUPON;
	/**
	 * Tab index from the intent extra. It is forwarded as the inner status tab of
	 * CouponFragmentTop, not used as the header tab, and it gates updateTopTabCount.
	 */
	private int initialTab;
	/**
	 * Pages backing CouponPagerAdapter, in position order; only setupPager adds to it.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	
	
	@Override
	public boolean usePageTracker() {
		return true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_activity_layout);
		initViews2();
		setHeadBarVisible(false);
		// Without extras, initialTab stays 0, which equals TAB_COUPON.
		if (getIntent() != null && getIntent().getExtras() != null) {
			initialTab = getIntent().getExtras().getInt(ActivityRouter.EXTRA_COUPON_TYPE, TAB_COUPON);
		}
		setupPager();
	}
	
	
	/**
	 * Any value other than 0 selects page 1.
	 */
	private void showCurrentTabPage() {
		if(currentTab == 0){
		pager.setCurrentItem(0);
		}else{
			pager.setCurrentItem(1);
		}
	}
	/**
	 * 初始化View
	 */
	private void initViews2() {
		pager = (CustomViewPager) findViewById(R.id.vPager);
		couponTab = findViewById(R.id.tab_coupon);
		shopTab = findViewById(R.id.tab_shop);
		findViewById(R.id.coupon_back_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		couponTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the tab that is already current does nothing.
				if (currentTab != TAB_COUPON) {
					currentTab = TAB_COUPON;
					updateTabSelection();
					showCurrentTabPage();
				}
			}
		});
		shopTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentTab != TAB_SHOP) {
					currentTab = TAB_SHOP;
					updateTabSelection();
					showCurrentTabPage();
				}
			}
		});
		findViewById(R.id.coupon_right_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CouponActivity.this, CouponAddActivity.class);
				// currentTab is passed as the coupon type, which CouponAddActivity reads with
				// TAB_COUPON as the fallback.
				intent.putExtra(CouponAddActivity.EXTRA_COUPON_TYPE, currentTab);
				startActivityForResult(intent, REQUEST_COUPON_ADD);
			}
		});
		// Sets the initial selected look before any page event arrives.
		updateTabSelection();
	}
	
	private void setupPager() {
		CouponFragmentTop top = new CouponFragmentTop();
		Bundle bundle = new Bundle();
		bundle.putInt(ActivityRouter.EXTRA_COUPON_TYPE,initialTab);
		top.setArguments(bundle);
		fragments.add(top);
		pager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
		// A limit of 3 keeps every page alive, so page state survives tab switches.
		pager.setOffscreenPageLimit(3);
		pager.setCurrentItem(currentTab);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Swipes update currentTab here without calling showCurrentTabPage, since the
				// pager has already moved.
				currentTab = position;
				updateTabSelection();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		showCurrentTabPage();
	}

	/**
	 * 返回当前标签页中选中的优惠券状态页序号.
	 */
	public int getSelectedStatusIndex() {
		int type = TAB_COUPON;
		
		// The size check falls back to the first page's inner tab when there is no second page.
		// For example, currentTab 1 with one page returns the CouponFragmentTop tab.
		if (currentTab == TAB_SHOP && fragments.size() > TAB_SHOP) {
			type = ((CouponVerderFragmentTop) fragments.get(1)).getCurrentTab();
		} else {
			type = ((CouponFragmentTop) fragments.get(0)).getCurrentTab();
		}
		return type;
	}


	/**更新  优优券的的个数*/
	public void updateTabCounts(int unused, int used, int overdue, int page, int currentSelected) {
		if (page == TAB_COUPON) {
			((CouponFragmentTop) fragments.get(0)).updateTabCounts(unused, used, overdue, currentSelected);
		} else if (page == TAB_SHOP) {
			((CouponVerderFragmentTop) fragments.get(1)).updateTabTitle(unused, used, overdue, currentSelected);
		}
	}


	public void updateTopTabCount(int type, int count) {
		// Updates only when the screen opened on inner tab 0. type is 1-based, so type 2 updates
		// tab index 1.
		if (initialTab == 0) {
			((CouponFragmentTop) (fragments.get(0))).updateTabCount(type - 1, count);
		}

	}

	/**
	 * 更新两个标签的选中状态
	 */
	private void updateTabSelection() {
		couponTab.setSelected(currentTab == TAB_COUPON);
		shopTab.setSelected(currentTab == TAB_SHOP);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results go to the base class so its handling still runs.
		if (requestCode == REQUEST_COUPON_ADD && resultCode == Activity.RESULT_OK) {
			// Reloads the inner unused list, page 0 of CouponFragmentTop, and switches the inner
			// pager back to it so the new coupon is in view.
			CouponFragment couponFragment = (CouponFragment) ((CouponFragmentTop)(fragments.get(0))).getFragment(0);
			// 新券激活后,从第一页重新加载
			couponFragment.reloadFromFirstPage();
			((CouponFragmentTop)(fragments.get(0))).setCurrentTab(0);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class CouponPagerAdapter extends FragmentPagerAdapter {

		public CouponPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions map straight to indices in the fragments list.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	
	
}
