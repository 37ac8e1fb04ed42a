/*
 * Reads and writes typed values in the app's default SharedPreferences, plus two named files for
 * the home page cache and list refresh times. putPreference and getPreference are the core: the
 * typed helpers here, SharedPreferencesUtils and other stores go through them, so a key written by
 * one is readable by another. Writes use apply, which updates memory at once and saves to disk in
 * the background, so a read right after in the same process already sees the value.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brabevel.doctor.JKApplication;

/**
 * The app's own preferences (the default preference file), plus the named files that hold the
 * home page cache ("INDEX_PAGE") and the list refresh times ("FRESH_TIME").
 */
public class PreferenceUtils {
    public static final String MESSAGE_LIST_LAST_TIME_KEY = "message_list_last_time";
    private static final String INDEX_PAGE = "INDEX_PAGE";
    private static final String FRESH_TIME = "FRESH_TIME";

    /** The application's preferences; a fragment's activity, cleared in its onDestroy, is null for a late reply. */
    private static SharedPreferences preferences(Context context) {
        // Falling back to the application instance lets a call with a null context still work;
        // taking the application context of a given one keeps the store independent of any
        // activity.
        return PreferenceManager.getDefaultSharedPreferences(context == null ? JKApplication.getInstance() : context.getApplicationContext());
    }

    /** Stores a Boolean, Integer, Long, Float or String under its own type; anything else as text; null removes. */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Removing on null means a later getString returns "" because nothing is stored, not
        // because empty text was saved.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored by toString, so a Double 1.5 comes back later as the String
            // "1.5", not a number.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stored value read as the type of {@code defaultValue}; the default when nothing (or another type) is stored. */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = preferences(context);
        // Checking contains first returns the caller's default as given, even a null one, for a
        // missing key.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue == null || defaultValue instanceof String) {
                return prefs.getString(key, (String) defaultValue);
            }
            // For any other default type the raw stored object is returned, whatever its type.
            return prefs.getAll().get(key);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putPreference(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // The cast holds because a Boolean default makes getPreference return either the stored
        // boolean or that same default.
        return (Boolean) getPreference(context, key, defaultValue);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String key, String value) {
        putPreference(context, key, value);
    }

    /** The stored text, or "" when none. */
    public static String getString(Context context, String key) {
        String value = getStringOrNull(context, key);
        return value == null ? "" : value;
    }

    public static String getStringOrNull(Context context, String key) {
        return (String) getPreference(context, key, null);
    }

    /** Empties the named preference file. */
    public static void clearPreferences(Context context, String name) {
        // Only the named file is emptied, e.g. INDEX_PAGE or FRESH_TIME.
        context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void putIndexPageString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(INDEX_PAGE, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String getIndexPageString(Context context, String key) {
        // Null when the home page has no cached value for the key.
        return context.getApplicationContext().getSharedPreferences(INDEX_PAGE, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    /**
     * The time is kept as the text given, with no format check.
     */
    public static void putFreshTime(Context context, String key, String time) {
        context.getApplicationContext().getSharedPreferences(FRESH_TIME, Context.MODE_PRIVATE)
                .edit().putString(key, time).apply();
    }

    /** The last refresh time of a list, or "" before its first refresh. */
    public static String getFreshTime(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences(FRESH_TIME, Context.MODE_PRIVATE)
                .getString(key, "");
    }
}
