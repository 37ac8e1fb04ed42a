package com.jk360.android.core.util;

import android.app.Activity;

/**
 * The activity the user sees, as AppUtils2's lifecycle callbacks last recorded it.
 */
public class AppUtils {

    public static Activity getTopActivity() {
        return AppUtils2.activityRef != null ? AppUtils2.activityRef.get() : null;
    }
}
