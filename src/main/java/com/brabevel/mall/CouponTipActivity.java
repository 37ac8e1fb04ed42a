/*
 * Pop-up window announcing coupons. The ignore button closes it. The see button opens the coupon
 * screen through ActivityRouter.openCoupon with tab 0, then closes. When the intent carries a
 * non-empty ViewDataIndentify extra, its string form replaces the tip message text.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ActivityRouter;

/**
 * 优惠券的来袭提示窗口.
 */
public class CouponTipActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_tip);


		findViewById(R.id.ingnore).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.see).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityRouter.openCoupon(CouponTipActivity.this, 0, false);
				finish();
			}
		});
		
		// Each null check guards the next chained call, and any extra type works because toString
		// is used.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("ViewDataIndentify") != null && StringUtils.isNotEmpty( getIntent().getExtras().get("ViewDataIndentify").toString())){
			((TextView)findViewById(R.id.tip_message)).setText( getIntent().getExtras().get("ViewDataIndentify").toString());
		}
		

	}

}
