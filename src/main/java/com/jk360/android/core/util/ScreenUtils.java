/*
 * Static lookups: the screen size from the system resources, the version code from the package
 * manager, and an API-level check.
 */
package com.jk360.android.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

/**
 * Screen size (of the display the app runs on), the app's version code and whether the title bar
 * may draw under the status bar.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // System resources give the default display's metrics without needing a context or a
        // window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be found.
            return 0;
        }
    }

    /**
     * A translucent status bar (and so a title bar drawn under it) needs KitKat or later.
     */
    public static boolean supportsImmersive(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
