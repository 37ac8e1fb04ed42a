/*
 * Lets the user type a coupon code and submit it to the coupon.couponActive API. A text watcher
 * enables the submit button only while the trimmed code is non-empty. The click handler shows a
 * progress dialog and sends the request, and onRequestSucceeded closes the dialog and hides the
 * keyboard. On result 1 it returns RESULT_OK, which makes CouponActivity reload its list.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.DefaultResult;

import java.util.Map;

/**
 * 显示优惠券激活,激活完成会接着刷新.
 */
public class CouponAddActivity extends BaseActivity {
	
	/**
	 * Extra key for the tab the caller was on.
	 */
	public static final String EXTRA_COUPON_TYPE = "COUPON_TYPE";
	private EditText codeInput;
	private Button submitButton;
	private int couponType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_coupon_add_activity);
		getHeadBar().setTitle("新增优惠券");
		codeInput = (EditText) findViewById(R.id.coupon_code);
		submitButton = (Button) findViewById(R.id.coupon_submit);
		// If reading the extra throws, couponType keeps its default of 0.
		try {
		couponType  = getIntent().getIntExtra(EXTRA_COUPON_TYPE, CouponActivity.TAB_COUPON);
		} catch (Exception e) {
		}
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field rather than s, since the watcher is attached to codeInput.
				// Whitespace-only input keeps the button disabled.
				String code = codeInput.getText().toString().trim();
				submitButton.setEnabled(code.length() > 0);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		codeInput.addTextChangedListener(watcher);
	
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String couponCode = codeInput.getText().toString().trim();
				// Rechecks the trimmed code so an empty code never reaches the request.
				if (couponCode.length() == 0) {
					showToast("请输入优惠券的券号");
				} else {
					showProgressDialog("请稍候...");
					Map<String, String> params = ApiHelper.getParams("coupon.couponActive");
					params.put("couponCode", couponCode);
					// Request id 1; the reply arrives in onRequestSucceeded.
					sendRequest(1, ApiHelper.getApiControlUrl(), params);
				}
			}
		});
	}
	@Override
	public boolean usePageTracker(){
		return true;
	}
	@Override
	protected void onRequestSucceeded(String response, String url) {
		super.onRequestSucceeded(response, url);
		// Dialog and keyboard are cleared before the result is judged, so both outcomes leave the
		// screen idle.
		dismissProgressDialog();
		hideKeyboard(codeInput.getWindowToken());
		// response is parsed as the JSON result. Only result 1 counts as activated. A null or other
		// result shows the server text or the fallback toast.
		DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
		if (result != null && result.getResult() == 1) {
			showToast("激活优惠券成功");
			// RESULT_OK is the code CouponActivity waits for before reloading the first page.
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			showToast(DefaultResult.getResultDescriptionForToast(result, "激活优惠券失败，请稍候再试"));
		}
	}
}
