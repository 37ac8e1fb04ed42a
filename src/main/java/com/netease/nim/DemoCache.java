/*
 * Keeps everything in static fields, shared by every caller and lost when the process ends.
 * Nothing here stores them on disk.
 */
package com.netease.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM module's values for the life of the process: the application context (set by
 * NimApplication), the signed-in account (set on IM login) and the default status-bar
 * notification config that is used until one is stored.
 */
public class DemoCache {

    /**
     * Null until NimApplication.onCreate runs, and Preferences needs it to open its file.
     */
    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // Built on the first read and then reused, so changes made to the returned object are seen
        // by later callers.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
