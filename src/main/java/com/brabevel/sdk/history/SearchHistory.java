/*
 * Persists search words as one JSON array string under a single key: each change reads the whole
 * list through getAll, edits it in memory and writes it all back through save. Without an SDK
 * instance or context, reads give an empty list and writes do nothing.
 */
package com.brabevel.sdk.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.brabevel.sdk.BrabeVelSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words the user entered, newest first, kept in the SDK's preferences.
 */
public class SearchHistory {

    private static final String PREFERENCES = "brabevel_sdk_search_history";
    private static final String KEY = "words";

    public static List<String> getAll() {
        SharedPreferences preferences = preferences();
        if (preferences == null) {
            return new ArrayList<>();
        }
        // If parsing yields null, a fresh empty list is returned instead, so callers can add to
        // the result.
        List<String> words = JSON.parseArray(preferences.getString(KEY, "[]"), String.class);
        return words != null ? words : new ArrayList<String>();
    }

    /**
     * A word entered again moves to the front instead of standing twice.
     */
    public static void add(String word) {
        // Null, empty and blank-only words are ignored; other words are stored untrimmed, so "abc
        // " and "abc" are two entries.
        if (word == null || word.trim().length() == 0) {
            return;
        }
        List<String> words = getAll();
        // Because add keeps at most one copy of a word, removing its first match leaves none
        // before it is put at index 0.
        words.remove(word);
        words.add(0, word);
        save(words);
    }

    public static void remove(String word) {
        List<String> words = getAll();
        // Nothing is written when the word was not stored.
        if (words.remove(word)) {
            save(words);
        }
    }

    public static void clear() {
        save(new ArrayList<String>());
    }

    private static void save(List<String> words) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            // apply writes to disk asynchronously, but SharedPreferences updates its in-memory
            // copy at once, so a getAll right after sees the new list.
            preferences.edit().putString(KEY, JSON.toJSONString(words)).apply();
        }
    }

    private static SharedPreferences preferences() {
        BrabeVelSdk sdk = BrabeVelSdk.getInstance();
        if (sdk == null || sdk.getContext() == null) {
            return null;
        }
        return sdk.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
