/*
 * Writes debug messages under one fixed tag; String.valueOf turns a null message into the text
 * "null" instead of failing.
 */
package com.brabevel.doctor.utils;

import android.util.Log;

/**
 * Debug log of the doctor screens.
 */
public class CusLog {
    private static final String TAG = "brabevel";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
