/*
 * Holds the swipe-back layout for one activity and works it through that activity's lifecycle. The
 * activity must call setupSwipeBackLayout in onCreate, which clears the window backgrounds,
 * inflates the layout and registers a listener. It must then call onPostCreate, which attaches
 * that layout. Calling onPostCreate first would dereference a null layout.
 */
package com.brabevel.doctor.ui.widget.swipebacklayout.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackLayout;
import com.brabevel.doctor.ui.widget.swipebacklayout.SwipeBackUtils;

public class SwipeBackHelper {
    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupSwipeBackLayout() {
        // Both the window and decor backgrounds are cleared; ColorDrawable(0) is fully transparent
        // ARGB.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        // The layout is inflated with no parent, so it is in no view tree until attachToActivity
        // runs.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {}

            @Override
            public void onEdgeTouch(int state) {
                // Each edge touch converts the activity to translucent. The other two callbacks do
                // nothing.
                SwipeBackUtils.convertActivityToTranslucent(activity);
            }

            @Override
            public void onScrollOverThreshold() {}
        });
    }

    public void onPostCreate() {
    	swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // This returns null if setupSwipeBackLayout has not run yet.
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
