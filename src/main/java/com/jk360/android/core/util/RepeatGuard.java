/*
 * Remembers only the last message and when it passed, under the class lock.
 */
package com.jk360.android.core.util;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Keeps one message from being shown again and again: the same text is let through again only
 * after REPEAT_INTERVAL milliseconds.
 */
public class RepeatGuard {

    public static final long REPEAT_INTERVAL = 2000;

    private static String lastMessage;
    private static long lastTime;

    public static synchronized boolean allowRepeat(String message) {
        long now = SystemClock.elapsedRealtime();
        // For example, "a" at 1000 ms passes, "a" at 2500 is refused, and "b" at 2600 passes and
        // resets the record, so "a" passes again right after. A refused call does not restart the
        // interval.
        if (TextUtils.equals(message, lastMessage) && now - lastTime < REPEAT_INTERVAL) {
            return false;
        }
        lastMessage = message;
        lastTime = now;
        return true;
    }
}
