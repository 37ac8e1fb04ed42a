/*
 * Shows the coupon choice layout as a screen that animates in from the bottom, with the standard
 * head bar hidden. The OK button only finishes the activity and sets no result of its own.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

/**
 * 优惠券选择页面.
 */
public class CouponChoiceActivity extends BaseActivity {
	
	@Override
	public boolean usePageTracker() {
		return true;
	}
	
	@Override
	public int getAnimationStyle() {
		return R.style.gz_anim_bottom;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_coupon_choice_activity);
		setHeadBarVisible(false);
		findViewById(R.id.coupon_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
