/*
 * Hosts the inquiring-person list layout, with a header action that opens InquiringrAddActivity
 * without extras, so that screen starts in inquiring-add mode.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class InquiringrListActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cobra_activity_inquiring_list);
		getHeadBar().setTitle("我的问诊人");
		getHeadBar().setRightTextColor(R.color.back_666);
		getHeadBar().setRightText("新增问诊人", v -> startActivity(new Intent(InquiringrListActivity.this, InquiringrAddActivity.class)));


	}
}
