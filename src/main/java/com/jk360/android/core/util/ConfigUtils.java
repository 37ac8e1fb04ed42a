/*
 * Holds one process-wide switch, on by default, read by the core screens. It is a plain static
 * field and is not kept across restarts.
 */
package com.jk360.android.core.util;

/**
 * App-wide switches of the core screens.
 */
public class ConfigUtils {

    private static boolean titleBarEnabled = true;

    /**
     * Whether CommonActivity wraps its content under the core title bar.
     */
    public static boolean isTitleBarEnabled() {
        return titleBarEnabled;
    }

    public static void setTitleBarEnabled(boolean enabled) {
        titleBarEnabled = enabled;
    }
}
