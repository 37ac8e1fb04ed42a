/*
 * Gives the install's random id from ScreenUtils.getUuid as the device id; no hardware id is read
 * here.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

/**
 * Device identity of the older label views.
 */
public class PhoneUtils {
    public static String getDeviceUUID(Context context) {
        return ScreenUtils.getUuid(context);
    }
}
