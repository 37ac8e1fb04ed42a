/*
 * Reads and writes simple values in the single private preferences group named by PREFS_NAME. The
 * typed put/get pairs fix the value type, while putValue and getValue choose it at run time from
 * the class of the value or default. Every write calls commit(), so it is written synchronously
 * before the method returns.
 */
package com.brabevel.mall.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 访问App 配置文件工具类。数据写入配置文件并不立即写入文件，要调用commit方法确保写入。
 */
public final class SharedPrefs {
    /**
     * 表示配置组。
     */
    private static final String PREFS_NAME = "jk_common";


    public static void putValue(Context context, String key, Object value) {
        // Dispatch is by simple class name. A null value throws here, and any other type, such as
        // Double, stores nothing, although commit() still runs.
        String type = value.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }


    public static Object getValue(Context context, String key, Object defValue) {
        Object rst = null;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Without a default there is no type to choose, so null is returned without reading
        // anything. The stored entry must have the same type as defValue, since SharedPreferences
        // throws ClassCastException on a mismatch.
        if (null != defValue) {
            String type = defValue.getClass().getSimpleName();
            if ("Integer".equals(type))
                rst = sp.getInt(key, (Integer) defValue);
            else if ("Boolean".equals(type))
                rst = sp.getBoolean(key, (Boolean) defValue);
            else if ("String".equals(type))
                rst = sp.getString(key, (String) defValue);
            else if ("Float".equals(type))
                rst = sp.getFloat(key, (Float) defValue);
            else if ("Long".equals(type))
                rst = sp.getLong(key, (Long) defValue);
        }
        return rst;
    }

    /**
     * 设置字符串配置
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取字符串配置
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null for a missing key.
        return sp.getString(key, null);
    }

    /**
     * 设置布尔配置
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取布尔配置
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, which cannot be told apart from a stored false.
        return sp.getBoolean(key, false);
    }

    /**
     * 设置整数配置
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取整数配置
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sp.getInt(key, 0);
    }
}
