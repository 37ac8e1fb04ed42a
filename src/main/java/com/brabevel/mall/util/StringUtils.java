/*
 * Offers static checks that accept null without throwing: each returns false on null, except
 * isEmpty, which returns true. The class cannot be instantiated.
 */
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

    /** A mainland mobile number: 11 digits starting with 1 (the login's account check). */
    public static boolean isMobile(String text) {
        return text != null && text.matches("^1\\d{10}$");
    }

    /** An email address: name@domain.tld. */
    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
