/*
 * Static accessors for device ids: both uuid getters return SdkUtils.getDeviceUuid, and getIdfa
 * reads the Android id from the system secure settings.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device ids sent with the mall's requests. The uuid is the same one that names the device's
 * cart (SdkUtils.getDeviceUuid).
 */
public class DeviceUtils {

    public static String getDeviceUuid(Context context) {
        return SdkUtils.getDeviceUuid(context);
    }

    public static String getUuid(Context context) {
        return SdkUtils.getDeviceUuid(context);
    }

    /**
     * Android has no advertising id of its own here; the Android id stands for it.
     */
    public static String getIdfa(Context context) {
        // A null context, or no Android id from the settings provider, gives "" rather than null,
        // so the result can go straight into a request.
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
