/*
 * Text checks of two strengths (empty, blank), a lenient integer parse, URL encoding, and pattern
 * checks that sort links into any scheme, web pages and product pages.
 */
package com.brabevel.doctor.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text checks and URL helpers used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Only null and zero length count; " " is not empty here, though isBlank treats it as
        // blank.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True when the text is null or holds only whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** True when the text holds at least one non-whitespace character. */
    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /** The number in the text, or 0 when it holds none. */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; "4.2", "" and values beyond int
            // range give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** UTF-8 URL encoding; null becomes "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+", so "a b" becomes "a+b".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this unencoded return is not reached in practice.
            return text;
        }
    }

    /** A request parameter value: trimmed and URL encoded. */
    public static String toParamValue(String text) {
        return encode(text == null ? null : text.trim());
    }

    /** Any text with a URL scheme, e.g. "http://", "https://", "weixin://". */
    public static boolean isUrl(String text) {
        return text != null && text.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.+");
    }

    public static boolean isWebUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** A product page address, ".../item/<id>.html". */
    public static boolean isProductUrl(String text) {
        // Before any "?" the text needs /item/, digits and a dot, so a path ending in
        // /item/123.html with a query after it matches, while /item/abc.html does not.
        return isWebUrl(text) && text.matches("^[^?]*/item/\\d+\\..*");
    }

    /** Digits only, at least one (ShareHelper sends an id with wechat.share only then). */
    public static boolean isNumeric(String text) {
        // matches needs the whole text to be digits, so "", "-1" and "1.0" are all false.
        return text != null && text.matches("\\d+");
    }
}
