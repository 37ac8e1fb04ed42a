/*
 * Both base-folder methods return the same folder and create it if needed; images get an "image"
 * subfolder under it.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for pictures the app takes or crops: on external storage when mounted, else in the
 * app's cache. Paths end with "/".
 */
public class CacheDirUtils {

    public static String getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // The internal cache is used whenever storage is not mounted or the system gives no
        // external cache folder.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDirectory(context);
    }

    public static String getImageCacheDir(Context context) {
        File dir = new File(getCacheDirectory(context), "image");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
