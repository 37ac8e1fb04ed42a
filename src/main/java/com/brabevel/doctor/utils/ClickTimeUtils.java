/*
 * True when under 800 ms have passed since lastClickTime, given in epoch milliseconds.
 */
package com.brabevel.doctor.utils;

public class ClickTimeUtils {

    public static boolean isRecentClick(long lastClickTime) {
        return System.currentTimeMillis() - lastClickTime < 800;
    }
}
