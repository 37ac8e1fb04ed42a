/*
 * Answers connectivity questions from ConnectivityManager's active network: isNetworkAvailable for
 * a given context, isMobileNetwork for the SDK's own context. Both go through activeNetwork, which
 * turns a missing context or service into null and so into false; getUserIp forwards to
 * SdkUtils.getLocalIp.
 */
package com.brabevel.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brabevel.sdk.BrabeVelSdk;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the SDK's context is on a mobile (cellular) connection.
     */
    public static boolean isMobileNetwork() {
        BrabeVelSdk sdk = BrabeVelSdk.getInstance();
        NetworkInfo info = activeNetwork(sdk != null ? sdk.getContext() : null);
        // Only the network type is checked, not whether it is connected; Wi-Fi, no active network
        // or no SDK instance all give false.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The address this device's requests come from, as the server's userIP parameter wants it.
     */
    public static String getUserIp() {
        return SdkUtils.getLocalIp();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }
}
