/*
 * Gives a FragmentActivity swipe-to-go-back by wrapping its content in a SwipeBackLayout through a
 * SwipeBackHelper. The helper is created and the layout inflated in onCreate, then attached in
 * onPostCreate, so the contract methods only work after onCreate. findViewById falls back to the
 * layout when the normal lookup finds nothing.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackLayout;
import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackUtils;

/**
 * Activity基类，通过{@link SwipeBackContract}接口为子类提供滑动返回功能的支持<BR>
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackContract {
    private SwipeBackHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new SwipeBackHelper(this);
        helper.setupSwipeBackLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The helper is null until onCreate runs, so a lookup before then returns only the base
        // result.
        if (v == null && helper != null)
            return helper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return helper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnabled(boolean enabled) {
        getSwipeBackLayout().setEnableGesture(enabled);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is converted to translucent first, and only then does the layout start its
        // scroll-out.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
