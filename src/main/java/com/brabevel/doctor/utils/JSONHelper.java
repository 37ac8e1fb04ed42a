/*
 * Wraps fastjson so that blank input, a parse failure or a missing field all reach the caller as
 * null instead of an exception. getObject maps a reply to one bean, getList to a list of beans,
 * and getField pulls a single top-level field.
 */
package com.brabevel.doctor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON parsing of the doctor API replies. A reply that does not parse gives null, never an
 * exception.
 */
public class JSONHelper {

    public static <T> T getObject(String json, Class<T> type) {
        // Blank text is refused before parsing, so both "" and "   " give null.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getList(String json, Class<T> type) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return JSON.parseArray(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One field of a JSON object. With {@code type} 0 the field comes back as text: a string as
     * it is, an object or array as its JSON. Any other type gives the parsed value. A missing field
     * or a reply that does not parse gives null.
     */
    public static Object getField(String json, String name, int type) {
        // Unlike the other two, blank but non-null text is passed to the parser and its failure is
        // caught below.
        if (json == null || name == null) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null) {
                return null;
            }
            Object value = object.get(name);
            // A missing field, or any non-zero type, returns the value as fastjson built it, e.g.
            // a JSONObject for a nested object or an Integer for a number.
            if (value == null || type != 0) {
                return value;
            }
            // With type 0 a nested object {"b":1} comes back as the text {"b":1}, and a number 5
            // as "5".
            return value instanceof String ? value : JSON.toJSONString(value);
        } catch (Exception e) {
            return null;
        }
    }
}
