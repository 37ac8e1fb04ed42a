/*
 * Keeps its strings in the "Nim" preferences file in private mode (0), opened through the
 * DemoCache context. UserPreferences reaches the same file through getSharedPreferences.
 */
package com.netease.nim.config.preference;

import android.content.SharedPreferences;

import com.netease.nim.DemoCache;

/**
 * The IM login (account and token) kept between runs; null clears it.
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    private static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk later. putString with a null value
        // removes the key.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Nim", 0);
    }
}
