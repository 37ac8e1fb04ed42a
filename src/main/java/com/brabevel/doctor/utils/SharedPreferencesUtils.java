/*
 * Passes every call straight to PreferenceUtils, so keys and stored types match between both
 * classes. getParam returns the default when the key is missing or holds another type;
 * getSavedJson gives null, not "", when no text is stored.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

/**
 * The older screens' name for the app's preferences: the same store as {@link PreferenceUtils}.
 */
public class SharedPreferencesUtils {
    public static void setParam(Context context, String key, Object value) {
        PreferenceUtils.putPreference(context, key, value);
    }

    /** The stored value as the type of the default; the default when none is stored. */
    public static Object getParam(Context context, String key, Object defaultValue) {
        return PreferenceUtils.getPreference(context, key, defaultValue);
    }

    public static boolean getSaveBooleanParam(Context context, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(context, key, defaultValue);
    }

    /** A stored JSON text, or null. */
    public static String getSavedJson(Context context, String key) {
        return PreferenceUtils.getStringOrNull(context, key);
    }
}
