/*
 * Gathers the checks made before asking the launcher for a home-screen shortcut: the default
 * launcher, whether the app has already asked, and whether the system can take the request.
 * prepare must run first, because isLauncherSupported reads the launcher package it stores; before
 * that the package is null and the answer is false.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

/**
 * Checks before the splash asks the launcher for a home-screen shortcut.
 */
public class ShortcutHelper {
    private static final String ICON_CREATED_KEY = "ICON_CREATED";
    private static String launcherPackage;

    /** Finds the default launcher. */
    public static void prepare(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // Null when no home activity resolves.
        launcherPackage = info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** True when this app already asked for its shortcut. */
    public static boolean hasShortcut(Context context, String name) {
        // The answer comes only from the stored ICON_CREATED flag, whatever name is passed; it
        // stays false until true is stored under that key.
        return PreferenceUtils.getBoolean(context, ICON_CREATED_KEY, false);
    }

    /** Android 8 and later ignore the install-shortcut broadcast. */
    public static boolean isShortcutBlocked(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isLauncherSupported() {
        // The package "android" means the system chooser answered the home intent, i.e. no default
        // launcher is set.
        return launcherPackage != null && !"android".equals(launcherPackage);
    }
}
