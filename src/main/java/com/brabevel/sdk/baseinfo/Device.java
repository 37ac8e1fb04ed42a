/*
 * Static holder of device facts for requests: two public fields the host app fills in, a device-id
 * lookup that forwards to SdkUtils, and a dp-to-pixel conversion.
 */
package com.brabevel.sdk.baseinfo;

import android.content.Context;

import com.brabevel.sdk.utils.SdkUtils;

/**
 * Facts about this device that the SDK sends with its requests.
 */
public class Device {

    /**
     * Push registration token, set by the host app once the push service hands one out.
     */
    public static String deviceToken;

    /**
     * Platform id sent with the home page request; the host app sets it.
     */
    public static int platId;

    /**
     * The device id that names this device's cart, the same value SdkUtils.getDeviceUuid gives,
     * so every cart request speaks of one cart.
     */
    public static String getDeviceUUID(Context context) {
        return SdkUtils.getDeviceUuid(context);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5 + 0.5, cast to 28 rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
