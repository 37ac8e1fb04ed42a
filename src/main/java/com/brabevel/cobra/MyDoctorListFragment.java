/*
 * Shows the user's own doctors through the base list fragment, using the "doctor.myDoctorList" API
 * and its own empty-state icon and text. Loading is gated by a login mask. When logged out, the
 * mask is shown and the base setupList is skipped. setupList runs again on every resume after the
 * first, so coming back from LoginActivity hides the mask and loads the list.
 */
package com.brabevel.cobra;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.MainActivity;
import com.brabevel.doctor.ui.widget.HeadBar;
import com.brabevel.doctor.utils.AppUtil;

import org.json.JSONObject;

public class MyDoctorListFragment extends DoctorListFragment0809 {
    private boolean firstResume = true;

    private View rootView;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Assigned before super.onViewCreated, so rootView is already set if setupList runs from
        // within it.
        rootView = v;
        super.onViewCreated(v, savedInstanceState);
        HeadBar headBar = v.findViewById(R.id.head_bar);
        headBar.setTitle("我的医生");
        // Inside MainActivity the back button is hidden. In any other host, back finishes that
        // host activity.
        if (getActivity() instanceof MainActivity) {
            headBar.setBackBtnVisibility(View.GONE);
        } else {
            headBar.setBackBtnListener(view -> {
                getActivity().finish();
            });
        }
        headBar.setVisibility(View.VISIBLE);

    }

    private View loginMask;

    @Override
    public void setupList() {
        // The mask lookup and login click listener are set up once and reused by later calls.
        if (loginMask == null) {
            loginMask = rootView.findViewById(R.id.login_mask);
            View login = loginMask.findViewById(R.id.login);
            login.setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            });
        }
        boolean isLogin = AppUtil.isLogin();
        if (!isLogin) {
            loginMask.setVisibility(View.VISIBLE);
        } else {
            loginMask.setVisibility(View.GONE);
            super.setupList();
        }
    }

    @Override
    public String getApiName() {
        return "doctor.myDoctorList";
    }

    @Override
    public void bindItem(JSONObject item, View rootView) {
        super.bindItem(item, rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped. Each later one rechecks login and rebuilds the list.
        if (firstResume) {
            firstResume = false;
        } else {
            setupList();
        }
    }

    @Override
    public int getEmptyIconRes() {
        return R.mipmap.cobra_nodata_mydoctor;
    }

    @Override
    public String getEmptyMessage2() {
        return "暂无问诊过的医生";
    }
}
