/*
 * Constants computed once, when the class loads: the image folder under external storage and the
 * back-end entry point.
 */
package com.brabevel.doctor.config;

import android.os.Environment;

import com.brabevel.mall.base.ApiHelper;

/**
 * App-wide paths.
 */
public class AppConstants {
    /** Folder for the pictures the app takes, crops and uploads. */
    public static final String appStorageDir =
            Environment.getExternalStorageDirectory().getPath() + "/brabevel/image";

    /**
     * The value is copied from ApiHelper.apiUrl when this class initialises, so a later
     * reassignment there is not seen here.
     */
    public static class ApiPaths {
        /** The /Api entry of the back-end (login and fast login). */
        public static final String apiUrl = ApiHelper.apiUrl;
    }
}
