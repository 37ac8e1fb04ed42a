/*
 * Reports whether an active network is connected and finds the device's first IPv4 address that is
 * not loopback. isNetworkConnected and getClientIp are other names for the same two checks.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connection state and the device's own address (sent as userIP).
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        // Without a context there is no system service to ask, so the answer is false.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null info, which counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getIpAddress() {
        try {
            // Interfaces are searched in the order the system lists them, so with several up the
            // first match wins; any failure while listing, including no interfaces at all, ends in
            // the catch and gives "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A four-byte raw address marks IPv4; IPv6 addresses have sixteen bytes and
                    // are passed over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    public static String getClientIp() {
        return getIpAddress();
    }
}
