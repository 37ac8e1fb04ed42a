/*
 * Registers the application object as a process-wide singleton on startup, then creates the app's
 * storage folders and sets up AppUtils and the crash handler. onCreate calls super first and then
 * init, and getInstance returns null until init has run, so code that reads it earlier, such as
 * Constants.API, sees no instance.
 */
package com.jk360.android.core;

import android.app.Activity;
import android.os.Environment;

import com.jk360.android.core.util.AppUtils;
import com.jk360.android.core.util.CrashHandler;
import com.netease.nim.NimApplication;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class CoreApplication extends NimApplication {

    private static CoreApplication mInstance;
    /**
     * A public map any component can use to share objects for the process lifetime; it is a plain
     * HashMap with no synchronisation.
     */
    public HashMap<String, Object> session = new HashMap<>();
    public int mFinalCount;
    public boolean isForeground;
    public Activity currentActivity;

    public CoreApplication() {
    }

    public static synchronized CoreApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public void init() {
        try {
            // Set before the other setup steps, so any of them that calls getInstance gets this
            // object rather than null.
            mInstance = this;
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Runs synchronously before AppUtils and CrashHandler are initialised.
        initDirInThread();
        AppUtils.init(this);
        CrashHandler.getInstance(this).init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 创建应用所需文件夹和生成.nomedia文件
     */
    private void initDirInThread() {
        // If external storage is not mounted, nothing is created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            /* Create the directory to keep media */
            String[] dirs = {
                    Constants.Path.FILE_DIR,
                    Constants.Path.IMAGE_DIR,
                    Constants.Path.LOG_DIR,
                    Constants.Path.PHOTO_DIR
            };
            for (String dir : dirs) {
                final File file = new File(dir);
                if (!file.exists()) {
                    // mkdirs also creates any missing parent folders, such as APP_DIR.
                    file.mkdirs();
                }
            }
            /* Create the .nomedia to prevent Android to scan for new files */
            String[] filenames = {
                    Constants.Path.IMAGE_DIR,
                    Constants.Path.PHOTO_DIR
            };
            for (String filename : filenames) {
                // Because both directory paths end with a separator, this yields a file inside
                // each folder. An IOException is only printed, so startup continues.
                final File file = new File(filename + ".nomedia");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }
}
