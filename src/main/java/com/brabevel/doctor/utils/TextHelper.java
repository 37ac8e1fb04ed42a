/*
 * Treats null, empty and whitespace-only text all as empty, so a field holding only "  " counts as
 * missing.
 */
package com.brabevel.doctor.utils;

/**
 * Text checks for login forms.
 */
public class TextHelper {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
