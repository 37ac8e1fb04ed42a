/*
 * Shows the register layout with its first_layout section hidden, leaving the two password fields,
 * and routes the register button through getData and then resetPassword.
 */
package com.brabevel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;

public class ResetFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Hidden in onCreateView; the other views come from the same register layout the other steps
     * use.
     */
    @ViewInject(R.id.first_layout)
    private LinearLayout topLayout;

    @ViewInject(R.id.password_text)
    private EditText firstText;

    @ViewInject(R.id.twice_password)
    private EditText secondText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register, container, false);
        ViewUtils.inject(this, view);
        topLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Only the register button is bound here, so the switch has a single case.
     */
    @OnClick(R.id.register_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_btn:
                if(getData()){
                    resetPassword();
                }
                break;
        }
    }

    /**
     * Returns true unconditionally, so every click goes on to resetPassword.
     */
    private boolean getData(){
        return true;
    }

    private void resetPassword(){
        RequestParams params = new RequestParams();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("ResetFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResetFragment");
    }
}
