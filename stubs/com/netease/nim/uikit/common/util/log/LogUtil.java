// Stand-in for the NetEase NIM UI kit's LogUtil (com.netease.nim.uikit.common.util.log): logs to android.util.Log.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
