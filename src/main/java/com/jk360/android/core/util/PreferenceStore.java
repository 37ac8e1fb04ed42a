package com.jk360.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * <ul>
 * <li>SharedPreferences的工具类</li>
 * </ul>
 */
public class PreferenceStore {

    private SharedPreferences prefs;

    /**
     * One store per file name, created on first request and kept for the life of the process.
     */
    private static SimpleArrayMap<String, PreferenceStore> instances = new SimpleArrayMap<>();


    public static PreferenceStore getDefault() {
        return getInstance("");
    }

    public static PreferenceStore getInstance(String preferencesName) {
        // Null, empty and whitespace-only names all map to "shared_preferences_name", so
        // getDefault() and getInstance("  ") share one store.
        if (isBlank(preferencesName)) {
            preferencesName = "shared_preferences_name";
        }
        PreferenceStore ps = instances.get(preferencesName);
        if (ps == null) {
            ps = new PreferenceStore(preferencesName);
            instances.put(preferencesName, ps);
        }
        return ps;
    }

    private PreferenceStore(String preferencesName) {
        prefs = AppUtils.getApplication()
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * 往工具类中递交String类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putString(@NonNull String key, @NonNull String value) {
        // apply() updates memory at once and writes to disk in the background. This holds for
        // every put, remove and clear.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 根据key获取String值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的String类型数据，数据类型不是String类型或者找不到该数据，将返回String默认值
     */
    public String getString(@NonNull String key) {
        // "" comes back both for a missing key and for a stored "". Use contains to tell them
        // apart.
        return getStringWithDefault(key, "");
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValue值
     *
     * @param key          数据对应的key值
     * @param defaultValue 默认值
     * @return 数据值
     */
    public String getStringWithDefault(@NonNull String key, @NonNull String defaultValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        // This holds for every getter here.
        return prefs.getString(key, defaultValue);
    }

    /**
     * 往工具类中递交Int类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putInt(@NonNull String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 根据key获取Int值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的Int类型数据，数据类型不是Int类型或者找不到该数据，将返回int默认值
     */
    public int getInt(@NonNull String key) {
        // The -1 default can't be told apart from a stored -1. The long and float getters behave
        // the same way.
        return getIntWithDefault(key, -1);
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValue值
     *
     * @param key          数据对应的key值
     * @param defaultValue 默认值
     * @return 数据值
     */
    public int getIntWithDefault(@NonNull String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 往工具类中递交Long类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putLong(@NonNull String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * 根据key获取Long值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的Long类型数据，数据类型不是Long类型或者找不到该数据，将返回Long默认值
     */
    public long getLong(@NonNull String key) {
        return getLongWithDefault(key, -1L);
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValue值
     *
     * @param key          数据对应的key值
     * @param defaultValue 默认值
     * @return 数据值
     */
    public long getLongWithDefault(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 往工具类中递交Float类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putFloat(@NonNull String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * 根据key获取Float值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的Float类型数据，数据类型不是Float类型或者找不到该数据，将返回Float默认值
     */
    public float getFloat(@NonNull String key) {
        return getFloatWithDefault(key, -1f);
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValue值
     *
     * @param key          数据对应的key值
     * @param defaultValue 默认值
     * @return 数据值
     */
    public float getFloatWithDefault(@NonNull String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * 往工具类中递交Boolean类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putBoolean(@NonNull String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 根据key获取Boolean值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的Boolean类型数据，数据类型不是Boolean类型或者找不到该数据，将返回Boolean默认值
     */
    public boolean getBoolean(@NonNull String key) {
        return getBooleanWithDefault(key, false);
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValue值
     *
     * @param key          数据对应的key值
     * @param defaultValue 默认值
     * @return 数据值
     */
    public boolean getBooleanWithDefault(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 往工具类中递交StringSet类型的数据,该方法递交数据将只保存递交的数据,如果递交相同key的数据,
     * 将会自动覆盖掉原有的数据，调用该方法后,数据会立刻被保存到工具类中
     *
     * @param key   数据对应的key值
     * @param value 数据值
     */
    public void putStringSet(@NonNull String key, @NonNull Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /**
     * 根据key获取StringSet值
     *
     * @param key 数据对应的key值
     * @return 根据key获取到的Set<String>类型数据，数据类型不是Set<String>类型或者找不到该数据，将返回Set<String>默认值
     */
    public Set<String> getStringSet(@NonNull String key) {
        // When the key exists, the returned set belongs to the store and must not be modified. The
        // empty default is immutable.
        return getStringSetWithDefault(key, Collections.<String>emptySet());
    }

    /**
     * 根据key获取数据,当没保存过该key值的数据,将返回defaultValues值
     *
     * @param key           数据对应的key值
     * @param defaultValues 默认值
     * @return 数据值
     */
    public Set<String> getStringSetWithDefault(@NonNull String key,
            @NonNull Set<String> defaultValues) {
        return prefs.getStringSet(key, defaultValues);
    }

    /**
     * 获取已经保存递交的所有的数据
     *
     * @return 已保存的所有的数和其key值
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * 判断key字段是否已经进行数据递交保存
     *
     * @param key 数据对应的key值
     * @return 已经递交过返回true, 否则返回false
     */
    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    /**
     * 根据key值删除数据
     *
     * @param key 数据对应的key值
     */
    public void remove(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Clears only this store's file; other named stores keep their data.
        prefs.edit().clear().apply();
    }

    /**
     * Returns true for null, empty, or whitespace-only input.
     */
    private static boolean isBlank(final String str) {
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 获取一个Object
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        // A missing key, an empty string and unparseable JSON all end as null, because every parse
        // or conversion error is swallowed. A JSON array also yields null, since parseObject
        // expects an object.
        T object = null;
        String objectJson = "";
        try {
            objectJson = getDefault().getString(key);
            if (!TextUtils.isEmpty(objectJson)) {
                JSONObject jsonObject = JSON.parseObject(objectJson);
                object = JSON.toJavaObject(jsonObject, clazz);
            }
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * 获取一个Object
     */
    public static <T> T getObjectFromStore(String preferencesName, String key, Class<T> clazz) {
        T object = null;
        String objectJson = "";
        try {
            // Same as getObject but reads the named store. A blank name reads the default store.
            objectJson = getInstance(preferencesName).getString(key);
            if (!TextUtils.isEmpty(objectJson)) {
                JSONObject jsonObject = JSON.parseObject(objectJson);
                object = JSON.toJavaObject(jsonObject, clazz);
            }
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * 存储目标对象
     */
    public static void putObject(String key, Object object) {
        // Null is stored as "" and the key is not removed, so contains stays true while getObject
        // returns null.
        if (object != null) {
            getDefault().putString(key, JSON.toJSON(object).toString());
        } else {
            getDefault().putString(key, "");
        }
    }

}
