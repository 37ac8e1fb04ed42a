/*
 * Static wrapper over android.util.Log that tags every message brabevel and writes it only while
 * the public enabled flag is true. The flag starts false, so nothing is logged until
 * setEnabled(true) is called or enabled is set directly.
 */
package com.brabevel.common.log;

import android.util.Log;

public final class Logger {

    private static final String TAG = "brabevel";

    public static boolean enabled = false;

    /**
     * Adds nothing beyond info: it checks the flag and calls info, which writes at info level.
     */
    public static void log(String value)
    {
        if(enabled)
        {
            info(value);
        }
    }
    public static void info(String value)
    {
        if(enabled)
        {
            Log.i(TAG, value);
        }
    }

    public static void error(String value)
    {
        if(enabled)
        {
            Log.e(TAG, value);
        }
    }

    public static void verbose(String value)
    {
        if(enabled){
            Log.v(TAG,value);
        }
    }

    public static void debug(String value) {

        if(enabled){
            Log.d(TAG,value);
        }
    }

    public static void warn(String value) {

        if(enabled){
            Log.w(TAG,value);
        }
    }

    public static void wtf(String value) {

        if(enabled){
            Log.wtf(TAG,value);
        }
    }

    public static void setEnabled(final boolean enable) {

        enabled = enable;
    }
}
