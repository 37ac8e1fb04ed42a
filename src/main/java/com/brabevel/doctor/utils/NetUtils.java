/*
 * Reports connectivity through NetworkUtils.isNetworkAvailable, so both always give the same
 * answer.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

/**
 * Connection check of the older label views.
 */
public class NetUtils {
    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
