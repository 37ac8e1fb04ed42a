/*
 * Shows the group list screen: sets the layout and title, then calls
 * NimUtil.setOnUnreadCountChange with true and a null second argument.
 */
package com.brabevel.cobra;

import android.os.Bundle;

import com.netease.nim.NimUtil;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;

public class TeamListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cobra_activity_im_list);
        getHeadBar().setTitle("我的群组");

        NimUtil.setOnUnreadCountChange(true, null);
    }
}
