/*
 * Two static helpers: concatenation that skips null parts, and a test for whole-number text.
 */
package com.jk360.android.core.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * The parts one after another, a null part written as nothing: concat("¥", "12") gives "¥12".
     */
    public static String concat(String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                result.append(part);
            }
        }
        return result.toString();
    }

    /**
     * True for an optionally signed whole number such as "12" or "-3".
     */
    public static boolean isInteger(String str) {
        // matches needs the whole string to fit the pattern, so "12a" is false. The length is not
        // limited, so a number too large for an int still passes.
        return str != null && str.matches("[-+]?\\d+");
    }
}
