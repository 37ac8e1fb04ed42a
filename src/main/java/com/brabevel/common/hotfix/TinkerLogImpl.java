/*
 * Passes Tinker's log calls to android.util.Log at the matching level, building each message with
 * format first.
 */
package com.brabevel.common.hotfix;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Sends Tinker's log to the Android log; each message is formatted with its arguments.
 */
public class TinkerLogImpl implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... params) {
        Log.v(tag, format(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, format(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, format(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, format(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, format(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable throwable, String format, Object... params) {
        // The throwable is passed to Log.e, so its stack trace is written along with the message.
        Log.e(tag, format(format, params), throwable);
    }

    private static String format(String format, Object... params) {
        // A null format gives an empty message instead of passing null to Log.
        if (format == null) {
            return "";
        }
        // With no arguments the text is used unchanged, so a message that contains '%' is never
        // passed to String.format, which would throw on it.
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
