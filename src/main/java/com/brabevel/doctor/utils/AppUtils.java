/*
 * Hands back the app's version name, exactly as ScreenUtils reads it.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

/**
 * App version for the download links.
 */
public class AppUtils {
    public static String getVersionName(Context context) {
        return ScreenUtils.getVersionName(context);
    }
}
