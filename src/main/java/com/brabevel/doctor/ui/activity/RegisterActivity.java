/*
 * Puts RegisterFragment into the container that UserBaseActivity lays out, and points the header's
 * right button at login. onCreate lets the base set the layout first, then initView fills it. The
 * class is its own click listener, and the only view it listens to is that button.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.fragment.RegisterFragment;

/**
 * 注册: the register form of the older account screens; the button on the right goes to login.
 */
public class RegisterActivity extends UserBaseActivity implements View.OnClickListener {
    private RegisterFragment registerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout that contains R.id.top_layout, so it must run before
        // initView.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        setTitle("注册");
        setOtherBtnText("登录", this);
        setFragment();
    }

    @Override
    protected void setFragment() {
        super.setFragment();
        registerFragment = new RegisterFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.top_layout, registerFragment);
        // replace rather than add, so a second call swaps the fragment instead of stacking one
        // more.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishes, so going back from login doesn't return to this form.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking comes in pairs: onResume here and onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
