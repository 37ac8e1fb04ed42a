/*
 * Installs one process-wide handler that logs each uncaught exception with its thread name, then
 * passes it to the handler that was the default when init ran. getInstance always gives the same
 * object; nothing is logged until init has been called.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception before the default handler ends the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skips the set when this handler is already the default, so it is not installed over
        // itself.
        if (defaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e("CrashHandler", "uncaught in " + thread.getName(), error);
        // Forwarding lets the earlier default handler finish its usual crash handling; the check
        // against this stops the handler from calling itself.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, error);
        }
    }
}
