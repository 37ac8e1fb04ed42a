/*
 * A process-wide singleton installed as the default uncaught-exception handler. init puts it in
 * front of the existing handler; uncaughtException logs the crash, writes a file and then hands
 * the crash on. The stored context is the application context when there is one, so holding it
 * statically keeps no activity alive.
 */
package com.jk360.android.core.util;

import android.content.Context;
import android.util.Log;

import com.jk360.android.core.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches what no thread catches: writes the stack trace to the log and to a file in the log
 * folder, then hands the crash on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    public void init(Context context) {
        // The check stops a second init from recording this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), error);
        saveToFile(error);
        // The crash goes on to the handler that was installed before init. With none, nothing more
        // happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, error);
        }
    }

    private void saveToFile(Throwable error) {
        File dir = new File(Constants.Path.LOG_DIR);
        // A missing folder is created first; if that fails, the crash is only logged.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name comes from the local time to the second, with the US locale. Two crashes in the
        // same second use one name, and the later write replaces the earlier file.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
            error.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "crash log not written", e);
        }
    }
}
