/*
 * Thin static wrapper that returns SdkUtils.getLocalIp for callers wanting the device address.
 */
package com.brabevel.sdk.utils;

public class IpUtils {

    /**
     * The first address of this device that is neither loopback nor link-local, "" without one.
     */
    public static String getIp() {
        return SdkUtils.getLocalIp();
    }
}
