package com.brabevel.mall.util;

/**
 * Text checks of the mall screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
