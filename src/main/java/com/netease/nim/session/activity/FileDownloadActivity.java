/*
 * Holds one process-wide handler in a static field. Each setOpenFileHandler call replaces the
 * previous one, and null clears it.
 */
package com.netease.nim.session.activity;

import android.app.Activity;

/**
 * The chat's file-message screen. How a received file is opened is the host's: it hands its
 * handler in through setOpenFileHandler.
 */
public class FileDownloadActivity extends Activity {

    public interface OpenFileHandler {
        void open(Activity context, String name, String msgId, String url);
    }

    private static OpenFileHandler openFileHandler;

    public static void setOpenFileHandler(OpenFileHandler handler) {
        openFileHandler = handler;
    }
}
