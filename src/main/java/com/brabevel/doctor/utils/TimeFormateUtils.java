/*
 * Turns a unix time in seconds into date-time text in the device's time zone, and falls back to
 * the input text when it is not a whole number.
 */
package com.brabevel.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text of the older message screens.
 */
public class TimeFormateUtils {
    /** "yyyy-MM-dd HH:mm:ss" of a unix time in seconds; other text comes back as it is. */
    public static String formatToFull(String seconds) {
        try {
            // Multiplying by 1000 gives the milliseconds Date expects; null or non-numeric input
            // throws here and goes to the catch.
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
    }
}
