/*
 * Measures and empties the app's internal and external cache folders for display and clearing.
 * getTotalCacheSize adds the recursive size of both folders and turns the byte count into text
 * with formatSize. The external folder is counted or cleared only while external storage is
 * mounted. Clearing deletes everything inside a cache folder but keeps the folder itself.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches for the settings screen.
 */
public class CacheUtil {

    /** The size of the internal and external cache, e.g. "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Steps by 1024 and prints two decimals in Locale.US, so the separator is always a dot; e.g.
     * 2621440 bytes is 2560 KB, not under 1024, so "2.50MB". Anything under 1024 bytes, such as
     * 512 (0.5 KB), shows as "0KB".
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    /**
     * Walks depth first and adds file lengths; a null or missing path counts 0, and a folder whose
     * listing fails (listFiles gives null) adds nothing for its contents.
     */
    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += folderSize(file);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null folder, or one whose contents cannot be listed, leaves nothing to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subfolder is emptied before its own delete because File.delete fails on a folder
            // that still has entries; delete's result is not checked, so a file that cannot be
            // removed just stays.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
