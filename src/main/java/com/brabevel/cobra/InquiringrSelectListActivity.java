/*
 * Hosts the inquiring-person selection layout, titled 选择问诊人. Its header action opens
 * InquiringrAddActivity without extras, which puts that screen in inquiring-add mode.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class InquiringrSelectListActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cobra_activity_inquiring_select_list);
		getHeadBar().setTitle("选择问诊人");
		getHeadBar().setRightTextColor(R.color.back_666);
		getHeadBar().setRightText("新增问诊人", v -> startActivity(new Intent(InquiringrSelectListActivity.this, InquiringrAddActivity.class)));
	}
}
