/*
 * Sets an activity window's status bar to a colour resource; below Lollipop, or with resource 0,
 * nothing changes.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Colours the status bar of an activity.
 */
public class StatusBarTint {
    private final Activity activity;

    public StatusBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintResource(int colorRes) {
        // setStatusBarColor exists from API 21, and 0 is never a valid resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && colorRes != 0) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
