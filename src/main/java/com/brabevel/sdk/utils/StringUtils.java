/*
 * Static string helpers used when building requests: emptiness checks, an IPv4 check, keyword
 * normalising and UTF-8 URL encoding; none of them throws on null.
 */
package com.brabevel.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern IP_ADDRESS = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isEmpty(String str) {
        // A string of blanks is not empty here; only null and length 0 count.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for a dotted IPv4 address such as 10.0.0.1.
     */
    public static boolean isIpAddress(String str) {
        return str != null && IP_ADDRESS.matcher(str.trim()).matches();
    }

    /**
     * The search word as the server takes it: trimmed, inner runs of blanks made one space.
     */
    public static String processKeyword(String keyword) {
        // Example: "  a \t b " becomes "a b"; null becomes "".
        return keyword == null ? "" : keyword.trim().replaceAll("\\s+", " ");
    }

    public static String urlEncode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // If the charset is refused, the text is returned unencoded.
            return str;
        }
    }
}
