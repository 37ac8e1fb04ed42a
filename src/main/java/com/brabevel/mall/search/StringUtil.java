/*
 * Static string and text helpers: blank checks, flag conversion, trimmed TextView text, a
 * digit-run test and a clipboard copy.
 */
package com.brabevel.mall.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

    public static boolean isBlank(String str) {
        // The literal text "null" also counts as blank, but only when it is the exact untrimmed
        // string, so " null" is not blank.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isNotZero(String str) {
        return !"0".equals(str);
    }

    public static String boolToString(boolean value) {
        return value ? "1" : "0";
    }

    public static boolean isTextEmpty(TextView textView) {
        return TextUtils.isEmpty(getTrimmedText(textView));
    }

    public static String getTrimmedText(TextView textView) {
        return textView == null ? "" : textView.getText().toString().trim();
    }

    public static boolean containsPhoneNumber(String content) {
        // find() succeeds on any run of 6 to 15 digits anywhere in the text, e.g. "call 1234567"
        // is true and "12345" is false; a 20-digit run also matches because it contains a 15-digit
        // run.
        Pattern pattern = Pattern.compile("[0-9]{6,15}");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    public static boolean copyToClipboard(Context context, String value) {
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", value);
            cmb.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {

        }
        return false;
    }

}
