/*
 * Hosts the promotion product list screen. It sets the layout and title and records a page view
 * with an empty id and 0.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.util.PageTracker;

public class PresentListActivity extends BaseActivity {

	@Override
	public boolean usePageTracker() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_present_activity);
		getHeadBar().setTitle("以下商品参与本次满赠");
		/**
		 * 页面统计
		 */
		PageTracker.trackPageWithId(this, "", 0);
	}

	public static Intent createIntent(Context context, int category) {

		Intent intent = new Intent(context, PresentListActivity.class);
		// The category is stored under "CATEGORY", the same key PresentFragment reads in onAttach
		// as the promotion activity id.
		intent.putExtra("CATEGORY", category);

		return intent;
	}
}
