/*
 * Keeps the notification settings in the same file as Preferences. The status-bar config
 * round-trips through fastjson as a JSON string.
 */
package com.netease.nim.config.preference;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The IM user's notification settings kept between runs: whether new messages are announced
 * (on unless turned off) and the status-bar config (none until one is stored).
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // A missing entry gives null, not a default config. Only the fields fastjson can map back
        // survive the round trip.
        return json == null ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // apply updates the in-memory copy at once, so an immediate getStatusConfig already sees
        // the new JSON.
        Preferences.getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, JSON.toJSONString(config)).apply();
    }
}
