/*
 * get hands out one shared instance per absolute folder path, so all users of a folder share its
 * lock; put writes a key's file whole and then trims the folder, getAsString reads it back.
 * Eviction goes by file modification time, so only writes, not reads, keep an entry alive.
 */
package com.brabevel.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Strings kept in files under one folder, one file a key (named by the key's md5). When the
 * folder holds more than maxSize bytes or maxCount files, the least recently written go first.
 */
public class DiskCache {

    /**
     * Guarded by the class lock through the static synchronized get; entries are never removed.
     */
    private static final Map<String, DiskCache> INSTANCES = new HashMap<>();

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /**
     * The limits of the first call for a path win; later calls with other maxSize or maxCount get
     * the existing instance unchanged.
     */
    public static synchronized DiskCache get(File dir, long maxSize, int maxCount) {
        String key = dir.getAbsolutePath();
        DiskCache cache = INSTANCES.get(key);
        if (cache == null) {
            cache = new DiskCache(dir, maxSize, maxCount);
            INSTANCES.put(key, cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // The folder is created on first write; if that fails, or key or value is null, the call
        // returns without writing.
        if (key == null || value == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        // FileOutputStream truncates an existing file, so a second put for a key replaces its
        // value and renews its modification time.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write returns before trim, so the folder is not trimmed for that call.
            return;
        }
        trim();
    }

    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized from the file length at open; the loop fills it until read returns
        // -1, and only the bytes actually read are decoded.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private File file(String key) {
        // Keys map to md5 file names, so any key string, including one with slashes, gives a plain
        // file name inside dir.
        return new File(dir, SdkUtils.md5(key));
    }

    /**
     * Lists the whole folder, so files there that this cache did not write also count toward the
     * limits and may be deleted.
     */
    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Oldest modification time first, so the loop below deletes from the oldest end.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        // Deletes oldest files until both limits hold. Example: maxCount 2 and maxSize 100 with
        // three 10-byte files deletes only the oldest, leaving count 2 and size 20.
        for (int i = 0; i < files.length && (size > maxSize || count > maxCount); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }
}
