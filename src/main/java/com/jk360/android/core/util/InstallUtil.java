/*
 * Decides whether a package is installed by asking the PackageManager for its info:
 * NameNotFoundException means not installed, and a null context also counts as not installed.
 */
package com.jk360.android.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the apps that third-party login hands over to are installed.
 */
public class InstallUtil {

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
