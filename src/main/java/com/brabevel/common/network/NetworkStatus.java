/*
 * Checks whether the device has an active, connected network, using the application's
 * ConnectivityManager.
 */
package com.brabevel.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brabevel.doctor.JKApplication;

/**
 * The device's network state.
 */
public final class NetworkStatus {

    private NetworkStatus() {
    }

    /** True when a network is up and connected. */
    public static boolean isConnected() {
        JKApplication application = JKApplication.getInstance();
        // With no application instance yet, or no connectivity service, the answer is false.
        if (application == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
