/*
 * Decides whether an update apk can be downloaded and where it goes: a download folder on external
 * storage, created only when storage is mounted, holding a file named after the app.
 */
package com.brabevel.doctor.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the apk download of an update goes.
 */
public class CommonUtils {
    /**
     * Null until initApkFile has run.
     */
    public static File apkFile;
    /** False when there is no external storage to download to. */
    public static boolean canDownload;

    public static void initApkFile(String appName) {
        canDownload = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        File dir = new File(Environment.getExternalStorageDirectory(), "brabevel/download");
        if (canDownload) {
            dir.mkdirs();
        }
        // The path is set even when canDownload is false, and then its folder may not exist.
        apkFile = new File(dir, appName + ".apk");
    }
}
