/*
 * Reports whether external storage is mounted for reading and writing, the same check the cache
 * and download helpers make.
 */
package com.brabevel.doctor.utils;

import android.os.Environment;

/**
 * Storage checks of the older picture chooser.
 */
public class FileUtil {
    public static boolean isSDCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
