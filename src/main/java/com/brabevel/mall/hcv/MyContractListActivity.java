/*
 * Sets the layout and head bar title, asks NotifyPermissionHelper to prompt for notification
 * permission when needed, and adds a right-hand head bar action that opens TeamListActivity.
 */
package com.brabevel.mall.hcv;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.jk360.android.core.util.NotifyPermissionHelper;
import com.brabevel.cobra.TeamListActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.HeadBar;

public class MyContractListActivity extends BaseActivity {

    @Override
    public boolean usePageTracker() {
        // Opts this screen out of the base class's page tracking.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hcv_my_contract_list_activity);
        HeadBar headBar = getHeadBar();
        headBar.setTitle("我的丙肝服务");
        NotifyPermissionHelper.showIfNeeded(this);
        headBar.setRightTextWithListener("我的群组", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyContractListActivity.this, TeamListActivity.class));
            }
        });
    }
}
