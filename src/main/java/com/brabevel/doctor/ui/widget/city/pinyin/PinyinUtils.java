/*
 * Converts Chinese text to toneless Latin letters with the platform ICU transliterator, so entries
 * can be grouped by their first letter.
 */
package com.brabevel.doctor.ui.widget.city.pinyin;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（不带声调），用于按首字母分组。
 */
public class PinyinUtils {

    private static Transliterator transliterator;

    /** "感冒" gives "gan mao"; Latin letters stay as they are; null or empty gives "". */
    public static synchronized String toPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Built once and reused; the method is synchronized so callers use the shared instance one
        // at a time.
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).trim();
    }
}
