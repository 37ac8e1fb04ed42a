/*
 * Shows a short toast; null context or text does nothing, and showToast is only another name for
 * show.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {
    public static void show(Context context, CharSequence text) {
        // Returning early avoids passing a null context or text to Toast.makeText.
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
