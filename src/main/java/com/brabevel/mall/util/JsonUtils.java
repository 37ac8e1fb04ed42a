/*
 * Null-tolerant helpers over org.json for reading, writing and converting objects, arrays and
 * lists. Every method catches any exception, including one from a null JSONObject, and falls back
 * quietly. Getters return null, 0, false or a caller-given default, list getters return a new
 * empty list, and putters do nothing. So a failed lookup cannot be told apart from a stored
 * default, and one bad array element empties a whole list conversion. toObjectList is the shared
 * step behind every object-list reader.
 */
package com.brabevel.mall.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns null for null input, for malformed text, and for valid JSON that is not an object,
     * such as "[1]".
     */
    public static JSONObject parseObject(String json) {
        JSONObject value = null;
        if (json != null) {
            try {
                value = new JSONObject(json);
            } catch (Exception e) {

            }
        }
        return value;
    }

    /**
     * Any parse failure yields a new empty list.
     */
    public static List<JSONObject> parseObjectList(String json) {
        try {
            return toObjectList(new JSONArray(json));
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    public static JSONObject getObject(JSONObject json, String key) {
        JSONObject value = null;
        try {
            value = json.getJSONObject(key);;
        } catch (Exception e) {
        }
        return value;
    }

    public static String getString(JSONObject json, String key) {
        String value = null;
        if (json != null) {
            try {
                value = json.getString(key);
                // Trimmed text that is empty or the literal "null" becomes null. For example, "
                // abc " yields "abc" and "   " yields null.
                if (value == null || (value = value.trim()).length() == 0 || "null".equals(value)) {
                    value = null;
                }
            } catch (Exception e) {

            }
        }
        return value;
    }


    /**
     * Returns false for a missing key or a value org.json cannot read as a boolean, so false and
     * absence look the same.
     */
    public static boolean getBoolean(JSONObject json,String key) {
        boolean result = false;
        try {
            result = json.getBoolean(key);
        } catch (Exception e) {

        }
        return result;
    }

    public static long getLong(JSONObject json,String key) {
        long result = 0;
        try {
            result = json.getLong(key);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * A missing key, an unreadable value or a null object all give 0, which cannot be told apart
     * from a stored 0. Use getIntOrDefault when that matters.
     */
    public static int getInt(JSONObject json, String key) {
        int value = 0;
        if (json != null) {
            try {
                value = json.getInt(key);
            } catch (Exception e) {

            }
        }
        return value;
    }

    /**
     * Unlike getInt, a missing key or null object returns the caller's default.
     * getIntOrDefault(json, "n", -1) gives -1 when n is absent.
     */
    public static int getIntOrDefault(JSONObject json, String key,
                                      int defaultValue) {
        int value = defaultValue;
        if (json != null) {
            try {
                value = json.getInt(key);
            } catch (Exception e) {

            }
        }
        return value;
    }

    /**
     * Null when the value cannot be read as an int; otherwise its decimal text, such as "42".
     */
    public static String getIntAsString(JSONObject json, String key) {
        String value = null;
        if (json != null) {
            try {
                value = String.valueOf(json.getInt(key));
            } catch (Exception e) {

            }
        }
        return value;
    }


    /**
     * Zero and negative values are treated like missing ones: 0 and -3 give null, while 12 gives
     * "12".
     */
    public static String getPositiveIntAsString(JSONObject json, String key) {
        String value = null;
        if (json != null) {
            try {
                int intValue = json.getInt(key);
                if (intValue > 0) {
                    value = String.valueOf(intValue);
                }
            } catch (Exception e) {

            }
        }
        return value;
    }

    public static String getFormattedDouble(JSONObject json, String key) {
        return getFormattedDoubleWithSuffix(json, key, null);
    }

    /**
     * Formats with at most two decimals and no trailing zeros, so 3.456 gives "3.46" and 5.0 gives
     * "5". A non-blank suffix is trimmed and appended, so " kg " turns 5.0 into "5kg".
     * DecimalFormat uses the default locale, so the decimal mark may be a comma.
     */
    public static String getFormattedDoubleWithSuffix(JSONObject json, String key,
                                               String suffix) {
        String value = null;
        if (json != null) {
            try {
                double amount = json.getDouble(key);
                value = new DecimalFormat("#.##").format(amount);
                if (suffix != null && suffix.trim().length() > 0) {
                    value += suffix.trim();
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Returns 0 for a null object, a missing key or a non-numeric value.
     */
    public static double getDouble(JSONObject json,String key) {
        double result = 0;
        if (json != null) {
            try {
                result = json.getDouble(key);
            } catch (Exception e) {

            }
        }
        return result;
    }
    /**
     * A null object, a missing key or any conversion failure all give an empty list.
     */
    public static List<JSONObject> getObjectList(JSONObject json, String key) {
        List<JSONObject> result;
        try {
            result = (json == null) ? new ArrayList<>() : toObjectList(json.getJSONArray(key));
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Gives the same result as parseObjectList, but checks for null input before parsing.
     */
    public static List<JSONObject> parseNullableObjectList(String json) {
        List<JSONObject> result;
        if (json == null) {
            result = new ArrayList<>();
        } else try {
            result = toObjectList(new JSONArray(json));
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Every element must be an object. For [{...}, 5], getJSONObject throws on the 5, so the whole
     * result is empty rather than a one-item list.
     */
    private static List<JSONObject> toObjectList(JSONArray array) {
        List<JSONObject> jsons;
        try {
            if (array == null || array.length() == 0) {
                jsons = new ArrayList<>();
            } else {
                jsons = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item != null) {
                        jsons.add(item);
                    }
                }
            }
        } catch (Exception e) {
            jsons = new ArrayList<>();
        }
        return jsons;
    }

    /**
     * Returns null for a null or empty list; null entries are skipped.
     */
    private static JSONArray toJsonArray(List<JSONObject> list) {
        JSONArray array = null;
        try {
            if (list != null && !list.isEmpty()) {
                array = new JSONArray();
                for (JSONObject jsonObject : list) {
                    if (jsonObject != null) {
                        array.put(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            array = null;
        }
        return array;
    }

    /**
     * Each element of the outer array must itself be an array, or the whole result is empty. A
     * malformed inner array instead becomes an empty inner list through toObjectList.
     */
    public static List<List<JSONObject>> getNestedObjectList(JSONObject json,
                                                             String key) {
        List<List<JSONObject>> result;
        try {
            if (json == null)
                result = new ArrayList<>();
            else {
                JSONArray list = json.getJSONArray(key);
                if (list == null || list.length() == 0) {
                    result = new ArrayList<>();
                }
                else {
                    result = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONArray nestedList = list.getJSONArray(i);
                        if (nestedList != null) {
                            result.add(toObjectList(nestedList));
                        }
                    }
                }
            }
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * A single element that cannot be read as an int empties the whole list.
     */
    public static List<Integer> getIntList(JSONObject json, String key) {
        List<Integer> result;
        try {
            if (json == null)
                result = new ArrayList<>();
            else {
                JSONArray list = json.getJSONArray(key);
                if (list == null || list.length() == 0) {
                    result = new ArrayList<>();
                }
                else {
                    result = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        result.add(list.getInt(i));
                    }
                }
            }
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    public static List<String> getStringList(JSONObject json, String key) {
        List<String> result;
        try {
            if (json == null)
                result = new ArrayList<>();
            else {
                JSONArray list = json.getJSONArray(key);
                if (list == null || list.length() == 0) {
                    result = new ArrayList<>();
                }
                else {
                    result = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String value = list.getString(i);
                        if(value!=null) {
                            result.add(value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * The put helpers do nothing on a null object. putDouble also leaves the key unset for NaN or
     * infinite values, which org.json rejects.
     */
    public static void putInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (Exception e) {

        }
    }

    public static void putLong(JSONObject json,String key,long value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void putDouble(JSONObject json,String key,double value) {
        try {
            json.put(key, value);
        } catch (Exception e) {

        }
    }

    public static void putString(JSONObject json,String key,String value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void putBoolean(JSONObject json,String key,boolean value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    public static void putObject(JSONObject json,String key,JSONObject value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Null when the object is null, the key is missing or the value is not an array.
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array = null;
        try {
            array = json.getJSONArray(key);
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * A null or empty list becomes null, and org.json's put with a null value removes the key
     * instead of storing an empty array.
     */
    public static void putObjectList(JSONObject json, String key, List<JSONObject> list) {
        try {
            json.put(key, toJsonArray(list));
        } catch (Exception e) {
        }
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray array) {
        try {
            json.put(key, array);
        } catch (Exception e) {
        }
    }

    public static void appendObject(JSONArray array, JSONObject json) {
        try {
            array.put(json);
        } catch (Exception e) {
        }
    }

    /**
     * Returns null for a null or empty list. Unlike toJsonArray, this keeps null entries and
     * writes them into the output.
     */
    public static String toJsonString(List<JSONObject> list) {
        String json = null;
        try {
            if (list != null && !list.isEmpty()) {
                JSONArray array = new JSONArray();
                for (JSONObject jsonObject : list) {
                    array.put(jsonObject);
                }
                json = String.valueOf(array);
            }
        }catch (Exception e) {
        }
        return json;
    }
}
