/*
 * Reports whether any of the given runtime permissions is currently denied to the app, checking
 * each one through ContextCompat.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context appContext;

    public PermissionsChecker(Context context) {
        appContext = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... permissions) {
        // Asking about no permissions means nothing is lacking; otherwise the loop stops at the
        // first denied one.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
