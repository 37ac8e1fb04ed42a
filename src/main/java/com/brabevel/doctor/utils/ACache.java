/*
 * One instance per cache folder is handed out through a synchronized map keyed by the folder's
 * path. Every read, write and removal on an instance is synchronized, so calls within the process
 * do not interleave on a file. Each entry file starts with a long expiry in milliseconds, followed
 * by the serialized value.
 */
package com.brabevel.doctor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache in the app's cache folder: each key is one file holding the value and the
 * time it expires. An expired entry reads as absent and is deleted.
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    protected ACache(File dir) {
        this.dir = dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return open(new File(context.getApplicationContext().getCacheDir(), "ACache"));
    }

    private static synchronized ACache open(File dir) {
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    /** Keeps the value without expiry. */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /** Keeps the value for the given seconds (a negative time never expires). */
    public synchronized void put(String key, Serializable value, int seconds) {
        File file = file(key);
        // A null value removes the entry instead of storing it.
        if (value == null) {
            file.delete();
            return;
        }
        // The multiplication is done in long so large times cannot overflow: 3,000,000 seconds is
        // 3,000,000,000 ms, which is past the int range.
        long expires = seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(expires);
            out.writeObject(value);
        } catch (Exception e) {
            // A failed write deletes the file, so a half-written entry is never read later.
            file.delete();
        }
    }

    /** The value, or null when absent, expired or unreadable. */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expires = in.readLong();
            // Expired entries are removed here, on read.
            if (System.currentTimeMillis() > expires) {
                in.close();
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // A damaged file or an unknown class also reads as null.
            return null;
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // Any stored object reads as its toString: an Integer 5 comes back as "5".
        return value == null ? null : value.toString();
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    private File file(String key) {
        // The file name comes from the key's hash and its length in hex, so a 26-character key
        // gives a name ending in "_1a".
        return new File(dir, String.valueOf(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }
}
