/*
 * Checks text for emptiness and hashes it with MD5 as lower-case hex.
 */
package com.brabevel.doctor.utils;

import java.security.MessageDigest;

/**
 * Text checks and the MD5 digest of the older doctor screens (tokens, passwords).
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        // Whitespace-only text and the literal "null" count as empty, unlike StringUtils.isEmpty.
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two hex digits, high half first; the masks keep negative bytes
                // in 0 to f, so byte -1 gives "ff".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including null text, returns "".
            return "";
        }
    }
}
