/*
 * Reuses the payment success screen for a reservation order. It swaps in its own title, message,
 * button text and step labels and hides the red view. It also reveals the pharmacist-contact hint
 * once the base request succeeds.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;

public class PrescriptionSuccessActivity extends PaySuccessActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getHeadBar().setTitle("提交订单成功");

		((TextView)findViewById(R.id.order_success)).setText("预定成功");
		findViewById(R.id.order_success).setVisibility(View.VISIBLE);

		((TextView)findViewById(R.id.order_content)).setText("稍后药房药师会电话与您联系。请您耐心等待");
		// The pharmacist-contact hint is set but kept hidden; it appears only in onRequestSucceeded.
		findViewById(R.id.order_content).setVisibility(View.GONE);
		findViewById(R.id.order_preceed).setVisibility(View.VISIBLE);


		// In prescription mode, the three step labels change and the step line and dot are drawn
		// grey.
		if(JKApplication.getInstance().isPrescription()) {
			((TextView)findViewById(R.id.result_step1)).setText("下单成功");
			((TextView)findViewById(R.id.result_step2)).setText("送药到家");
			((TextView)findViewById(R.id.result_step3)).setText("线下支付");

			findViewById(R.id.result_step_line).setBackgroundColor(ContextCompat.getColor(this,R.color.mall_color_grey));
			findViewById(R.id.result_step_dot).setBackgroundResource(R.drawable.mall_dot_grey);
		}

		((Button)findViewById(R.id.btn_order)).setText("查看订单");
		// sendRedView comes from PaySuccessActivity and is hidden on this screen.
		sendRedView.setVisibility(View.GONE);
	}

	@Override
	protected void onRequestSucceeded(String response, String url) {
		// The base handling runs first, then the hint text is set again and made visible.
		super.onRequestSucceeded(response, url);

		((TextView)findViewById(R.id.order_content)).setText("稍后药房药师会电话与您联系。请您耐心等待");
		findViewById(R.id.order_content).setVisibility(View.VISIBLE);
	}

	@Override
	public int getPageType(){
		return 3;
	}
}
