// Stand-in for xUtils 2 (com.lidroid.xutils.util.LogUtils): logs under the calling class's simple name.
package com.lidroid.xutils.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(String content) {
        Log.e(callerTag(), content);
    }

    public static void i(String content) {
        Log.i(callerTag(), content);
    }

    public static void w(String content) {
        Log.w(callerTag(), content);
    }

    /**
     * xUtils also adds the caller's method and line to the tag.
     */
    private static String callerTag() {
        String className = new Throwable().getStackTrace()[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
