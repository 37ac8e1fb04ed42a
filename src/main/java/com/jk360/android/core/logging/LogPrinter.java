/*
 * Writes messages to the Android log, splitting any message longer than 3500 characters into
 * consecutive chunks of at most that length. It also resolves a line separator once, when the
 * class loads.
 */
package com.jk360.android.core.logging;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

public class LogPrinter {

    static final int MAX_CHUNK_LENGTH = 3500;
    public static String LINE_SEPARATOR = resolveLineSeparator();


    public static void printChunked(int logLevel, String tag, String message) {
        if (message.length() <= MAX_CHUNK_LENGTH) {
            printLine(logLevel, tag, message);
        } else {
            int messageLength = message.length();

            // start and end advance together: an 8000-character message prints 0 to 3500, 3500 to
            // 7000 and 7000 to 8000, with the last end clamped by Math.min.
            for (int i = 0, start = i, end = i + MAX_CHUNK_LENGTH; start < messageLength; start = end, end = Math.min(messageLength, end + MAX_CHUNK_LENGTH)) {
                printLine(logLevel, tag, message.substring(start, end));
            }
        }
    }


    private static void printLine(int logLevel, String tag, String line) {
        Log.println(logLevel, tag, line);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String resolveLineSeparator() {
        try {
            Class.forName("android.os.Build");
        } catch (Exception e) {
            return "\n";
        }

        if (Build.VERSION.SDK_INT >= 19) {
            return System.lineSeparator();
        } else {
            return "\n";
        }
    }
}
