/*
 * Persists settings as an ACache file cache rooted at a "ConfigStore" folder in the app's files
 * directory, with String helpers on top. Each getInstance or get call builds a new object over the
 * same folder, so all instances read and write the same files.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

import java.io.File;
import java.io.Serializable;

/**
 * Server settings and lists the app keeps between runs (chosen city, city list, return-of-goods
 * page, menu data): the same file cache as {@link ACache}, in its own folder.
 */
public class ConfigStore extends ACache {
    private ConfigStore(File dir) {
        super(dir);
    }

    public static ConfigStore getInstance(Context context) {
        // The application context supplies the files directory, so the folder is the same
        // whichever activity asks.
        return new ConfigStore(new File(context.getApplicationContext().getFilesDir(), "ConfigStore"));
    }

    public static ConfigStore get(Context context) {
        return getInstance(context);
    }

    public void putString(String key, String value) {
        // The cast makes the call pick the put overload that takes a Serializable.
        put(key, (Serializable) value);
    }

    /** The stored text, or null. */
    public String getString(String key) {
        return getAsString(key);
    }
}
