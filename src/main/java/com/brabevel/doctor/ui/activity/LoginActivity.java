/*
 * Hosts the login fragment and, after login, sends the user on. Callers name the destination
 * beforehand through the static setClass and setBundle. startActivity then opens that destination
 * with those extras, or opens MainActivity when none was set and it is not already running, and
 * then finishes. With the isFinish extra set, startActivity only closes this screen.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.fragment.LoginFragment;

public class LoginActivity extends UserBaseActivity implements View.OnClickListener {
    private LoginFragment loginFragment;

    /**
     * These are static, so a destination set before this activity is created is seen by it and
     * stays until it is set again.
     */
    public static Class intentClass;
    public static Bundle intentBundle = null;
    public boolean isForget = false;
    public boolean isFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("登录");
        initView();
        if (getIntent() != null) {
            isForget = getIntent().getBooleanExtra("isForget", false);
            isFinish = getIntent().getBooleanExtra("isFinish", false);
        }
    }

    @Override
    protected void initView() {
        setTitle("登录");
        setOtherBtnText("注册", this);
        setFragment();
    }

    @Override
    protected void setFragment() {
        super.setFragment();
        loginFragment = new LoginFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.top_layout, loginFragment);
        fragmentTransaction.commit();

    }

    /**
     * Registered as the listener of the 注册 title button; the click replaces login with
     * registration.
     */
    @Override
    public void onClick(View v) {

        startActivity(new Intent(this, RegisterActivity.class));
        finish();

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

    /**
     * 设置登陆后跳转时携带的参数.
     */
    public static void setBundle(Bundle bundle) {
        intentBundle = bundle;
    }

    public static void setClass(Class toClass) {

        LogUtils.e("设置跳转" + toClass);

        intentClass = toClass;
    }

    /**
     * With isFinish set, it simply closes and returns to whatever opened it. Otherwise it opens
     * the destination, or nothing when MainActivity is already active, and finishes in both cases.
     */
    public void startActivity() {
        LogUtils.e("登陆跳转" + intentClass);
        if (isFinish) {
            finish();
        } else {
            if (intentClass != null) {
                Intent intent = new Intent(this, intentClass);
                if (intentBundle != null) {
                    intent.putExtras(intentBundle);
                }
                startActivity(intent);
            } else {
                //主界面未运行时才打开
                if (!MainActivity.isActive) {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to thirdLoginFragment only while it is added.
        if (thirdLoginFragment != null && thirdLoginFragment.isAdded()) {
            thirdLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
