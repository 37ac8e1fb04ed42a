/*
 * Shows the user's groups in a two-tab pager: a recent-contacts tab whose fragment class is loaded
 * by name at runtime, and a group-list tab. A title-bar action opens the full group list. The
 * overrides give the base pager activity its tabs, the tab-strip setting and the layout.
 */
package com.brabevel.doctor.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jk360.android.core.base.CommonFragment;
import com.jk360.android.core.base.ViewPagerActivity;
import com.jk360.android.core.entity.ViewPagerConfig;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.view.TitleBar;
import com.netease.nim.NimUtil;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.fragment.GroupListFragment;

import java.util.List;

/**
 * 我的群组
 */
public class MyGroupActivity extends ViewPagerActivity {

    @Override
    protected void initViews() {
        setTitle("我的群组");
        super.initViews();
        getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTitleBarManager.setAction(new TitleBar.TextAction("更多群组") {
            @Override
            public void performAction(View view) {
                // Opens GroupListActivity with the string extra id set to "0".
                Router.newIntent(MyGroupActivity.this)
                        .to(GroupListActivity.class)
                        .putString("id", "0")
                        .launch();
            }
        });
        NimUtil.setOnUnreadCountChange(true, null);
    }

    @Override
    protected void getViewPagerConfig(List<ViewPagerConfig> cs) {
        try {
            // The recent-contacts fragment is found by class name and checked with asSubclass
            // against the support Fragment. If the class is missing, the stack trace is printed
            // and neither tab is added, because the group tab follows in the same try block.
            cs.add(ViewPagerConfig.config(CommonFragment.newInstance("message", Class.forName("com.netease.nim.uikit.business.recent.RecentContactsFragment").asSubclass(android.support.v4.app.Fragment.class)), "消息"));
            cs.add(ViewPagerConfig.config(CommonFragment.newInstance("list", GroupListFragment.class), "群组"));
        } catch (ClassNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected boolean showTabStrip() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_inquiry_list_view_pager;
    }
}
