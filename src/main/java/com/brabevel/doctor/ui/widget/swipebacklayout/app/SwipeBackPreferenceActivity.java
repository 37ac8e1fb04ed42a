/*
 * Gives a PreferenceActivity the same swipe-back support as the FragmentActivity base. It
 * delegates to a SwipeBackHelper that is set up in onCreate and attached in onPostCreate, and it
 * falls back to the layout for view lookups.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackLayout;

public class SwipeBackPreferenceActivity extends PreferenceActivity implements SwipeBackContract {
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
        // The helper is null before onCreate, so an early lookup skips the layout fallback.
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
        // This goes straight to the layout scroll, with no translucent conversion step in this
        // method.
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
