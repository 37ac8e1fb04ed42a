/*
 * Shows a dialog-style view of gift promotions, where each promotion becomes a tab in a ViewPager
 * whose page is a SalesPresentFragment listing that promotion's gifts. The intent's sales_id extra
 * is handed to onRequestSuccess and parsed as PresentModel JSON. Only a successful model with a
 * non-empty mzPromotionInfo list fills the tabs. The buttons move to the next tab or open
 * PresentListActivity for the promotion.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.LabelPagerAdapter;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.ui.widget.PagerSlidingTabStrip;
import com.brabevel.doctor.utils.DensityUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.product.promotion.PresentBean;
import com.brabevel.mall.bean.product.promotion.PresentData;
import com.brabevel.mall.bean.product.promotion.PresentModel;
import com.brabevel.mall.util.PageTracker;

import java.util.ArrayList;
import java.util.List;

public class SalesPresentActivity extends DialogBaseActivity {

	private TextView salesTitle;
	private PagerSlidingTabStrip presentTitleStrip;
	private ViewPager presentPager;
	private List<PresentBean> presentBeans;
	private List<String> promotionNames = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();
	private PresentData presentData;

	/**
	 * Stores the id under the key that onCreate reads back.
	 */
	public static final Intent createIntent(Context context, String salesId) {
		Intent i = new Intent(context, SalesPresentActivity.class);
		i.putExtra("sales_id", salesId);
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		salesTitle = (TextView) findViewById(R.id.sales_title);
		presentTitleStrip = (PagerSlidingTabStrip) findViewById(R.id.present_title);
		presentPager = (ViewPager) findViewById(R.id.present_pager);

		findViewById(R.id.btn_next).setOnClickListener(this);
		findViewById(R.id.btn_look).setOnClickListener(this);
		salesTitle.setOnClickListener(this);

		try {
			Intent i = getIntent();
			if (i != null) {
				// The extra is handed straight to the response handler
				String salesId = i.getStringExtra("sales_id");
				onRequestSuccess(salesId, "");
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.sales_present;
	}

	@Override
	protected void onRequestSuccess(String jsonString, String url) {
		super.onRequestSuccess(jsonString, url);
		PresentModel presentModel = ApiHelper.parseJson(jsonString, PresentModel.class);
		// An unsuccessful model, or a null model, data or promotion list, leaves the promotion
		// views untouched.
		if (presentModel != null && presentModel.issuccessful()) {
			presentData = presentModel.data;
			if (presentData != null) {
				presentBeans = presentData.mzPromotionInfo;
				if (presentBeans != null && !presentBeans.isEmpty()) {
					showPromotions();
				}
			}
		}
	}

	/**
	 * Adds one tab title and one fragment per promotion. Each fragment gets its gifts under
	 * "present_list", the key SalesPresentFragment reads. The name and fragment lists are only
	 * ever appended to.
	 */
	private void showPromotions() {
		findViewById(R.id.promotion).setVisibility(View.VISIBLE);
		salesTitle.setText(presentData.promotionDesc);
		int maxheight = 0;
		for (PresentBean p : presentBeans) {
			promotionNames.add(p.showName);
			SalesPresentFragment f = new SalesPresentFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("present_list", p.gifts);
			f.setArguments(bundle);
			// Tracks the longest gift list, so lists of 2 and 5 give 5.
			maxheight = p.gifts.size() > maxheight ? p.gifts.size() : maxheight;
			fragments.add(f);
		}
		presentPager.setAdapter(new LabelPagerAdapter(getSupportFragmentManager(), fragments, promotionNames.toArray(new String[promotionNames.size()])));
		presentPager.setCurrentItem(0);
		presentTitleStrip.setViewPager(presentPager);
		// Pager is tall enough for the longest gift list
		int height = DensityUtils.dpToPx(44.0F, this) * maxheight;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		presentPager.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// salesTitle clicks fall through to default, so only super.onClick acts on them.
		switch (id) {
		case R.id.btn_next:
			// ViewPager keeps the index within its pages, so on the last tab this stays put.
			presentPager.setCurrentItem(presentPager.getCurrentItem() + 1);
			break;
		case R.id.btn_look:
			// Reads promotionId from the data kept by the last parsed response.
			startActivity(PresentListActivity.createIntent(this, presentData.promotionId));
			PageTracker.trackEvent(this, "event_promotionsendproducts");
			break;
		default:
			break;
		}
	}
}
