/*
 * Runs password recovery as two steps shown one at a time in R.id.top_layout: PasswordFragment
 * first, then ResetFragment. Each fragment is created on first use and reused after that. The
 * public phone field is shared state the fragments can reach through the activity. The head-bar
 * back button closes the activity from the first step and returns to it from the second.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.fragment.PasswordFragment;
import com.brabevel.doctor.ui.fragment.ResetFragment;

/**
 * 找回密码
 */
public class PasswordActivity extends UserBaseActivity implements
		View.OnClickListener {

	private PasswordFragment passwordFragment;
	private ResetFragment resetFragment;
	public String phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void initView() {
		setTitle("找回密码");
		setFragment();
		setHeadBarBackListener(this);
	}

	@Override
	protected void setFragment() {
		// super.setFragment runs only on the first call, before the first-step fragment exists;
		// later calls just swap the cached instance back in.
		if (passwordFragment == null) {
			super.setFragment();
			passwordFragment = new PasswordFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.top_layout, passwordFragment);
		transaction.commit();
	}

	/**
	 * Second step; replace removes whatever fragment currently fills top_layout.
	 */
	public void resetFragment() {
		if (resetFragment == null) {
			resetFragment = new ResetFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.top_layout, resetFragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		Fragment currentFragment = getSupportFragmentManager()
				.findFragmentById(R.id.top_layout);
		// The visible fragment decides what back means, e.g. on ResetFragment it swaps
		// PasswordFragment back in instead of closing.
		if (currentFragment instanceof PasswordFragment) {
			finish();
		} else {
			setFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
