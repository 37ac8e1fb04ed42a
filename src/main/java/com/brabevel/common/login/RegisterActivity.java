/*
 * Hosts the two steps of registration, a verify fragment followed by a submit fragment, in the
 * register_content container. The header's "登录" action simply finishes this activity.
 */
package com.brabevel.common.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.HeadBar;

public class RegisterActivity extends BaseActivity {

    private RegisterVerifyFragment verifyFragment;
    private RegisterSubmitFragment submitFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        HeadBar headBar = this.getHeadBar();
        headBar.setTitle("注册");
        headBar.setRightTextColor(com.faceunity.R.color.black);
        headBar.setRightTextWithListener("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the first step only on a fresh start, so a restored fragment is not replaced.
        if (savedInstanceState == null) {
            showVerifyFragment();
        }
    }

    private void showVerifyFragment() {
        verifyFragment = new RegisterVerifyFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.register_content, verifyFragment);
        // commitAllowingStateLoss lets the commit go through even after state is saved, at the
        // cost of the transaction possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }


    /**
     * Swaps in the second step and passes it the phone number and code collected in the first
     * step.
     */
    public void showSubmitFragment(String phoneNo, String verifyCode) {
        submitFragment = new RegisterSubmitFragment(phoneNo, verifyCode);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.register_content, submitFragment);
        ft.commitAllowingStateLoss();
    }

}
