/*
 * Static logging facade over LogPrinter. Every public method ends in logWithPriority, logError or
 * logFormatted, which check the enabled switch, pass the text through LogFormatter.format and
 * print it in chunks under the given tag, or under defaultTag when the tag is null or empty. The
 * formatted variants build the text with String.format first.
 */
package com.jk360.android.core.logging;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    /**
     * Toggles whether logging is enabled.
     */
    public static boolean enabled = true;

    /**
     * Tag used when no tag is given.
     */
    public static String defaultTag = "";

    public static void debug(String message) {
        logLine(Log.DEBUG, null, message);
    }


    public static void logLine(int logLevel, String tag, String message) {
        logWithPriority(logLevel, tag, message);
    }


    public static void logDebug(String message) {
        logWithPriority(Log.DEBUG, null, message);
    }


    public static void logWithPriority(int logLevel, String tag, String message) {
        if (Logger.enabled) {
            // The message is wrapped in a one-element array for LogFormatter.format, and the
            // result of that call is what gets printed; nothing happens while enabled is false.
            String messageWithCaller = LogFormatter.format(new String[]{message});
            LogPrinter.printChunked(logLevel, TextUtils.isEmpty(tag) ? defaultTag : tag, messageWithCaller);
        }
    }


    public static void e(String tag, String message) {
        logWithPriority(Log.ERROR, tag, message);
    }


    public static void logException(Throwable error) {
        logError(null, error);
    }


    public static void logError(String tag, Throwable error) {
        if (Logger.enabled) {
            // Logs the full stack trace text from Log.getStackTraceString, always at ERROR level.
            String messageWithCaller = LogFormatter.format(new String[]{Log.getStackTraceString(error)});
            LogPrinter.printChunked(Log.ERROR, TextUtils.isEmpty(tag) ? defaultTag : tag, messageWithCaller);
        }
    }


    private static void logFormatted(int logLevel, String tag, String message, Object... parameters) {
        if (Logger.enabled) {
            // String.format runs only when logging is enabled, so disabled logging skips the
            // formatting work. A pattern that does not match its parameters throws an
            // IllegalFormatException from here.
            String formattedMessage = LogFormatter.format(new String[]{String.format(message, parameters)});
            LogPrinter.printChunked(logLevel, TextUtils.isEmpty(tag) ? defaultTag : tag, formattedMessage);
        }
    }

    public static void debugFormatted(String message, Object... params) {
        logFormatted(Log.DEBUG, null, message, params);
    }


    public static void debugTagged(String tag, String message, Object... params) {
        logFormatted(Log.DEBUG, tag, message, params);
    }


    public static void errorFormatted(String message, Object... params) {
        logFormatted(Log.ERROR, null, message, params);
    }


    public static void errorTagged(String tag, String message, Object... params) {
        logFormatted(Log.ERROR, tag, message, params);
    }
}
