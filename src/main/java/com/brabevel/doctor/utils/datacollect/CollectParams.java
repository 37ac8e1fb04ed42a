/*
 * Static state shared by usage events: page-wide parameters that pile up until overwritten, the
 * screen size, and fields for the current activity and the last page. Events read getParams, which
 * returns a copy and adds a "screen" entry once a size is set. build and its aliases create a new
 * one-entry map on each call.
 */
package com.brabevel.doctor.utils.datacollect;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the usage events: the page-wide values that screens put before an event (id,
 * type_id ...), one-value maps for single events, and where the user came from.
 */
public class CollectParams {
    public static Activity currentActivity;
    public static String lastPage = "";
    public static String lastPageUrl = "";
    private static int screenWidth;
    private static int screenHeight;
    /**
     * Nothing here ever clears this map, so a key put by one screen stays on every later event
     * until another put replaces it.
     */
    private static final Map<String, String> params = new HashMap<>();

    /** Adds a value to the page-wide parameters that the next events carry. */
    public static void put(String key, String value) {
        params.put(key, value);
    }

    public static void putParam(String key, String value) {
        put(key, value);
    }

    public static void putValue(String key, String value) {
        put(key, value);
    }

    /** The page-wide parameters, with the screen size once it is known. */
    public static Map<String, String> getParams() {
        // A copy, so callers and recordEvent can add to it without changing the shared map; width
        // 1080 and height 1920 add screen=1080x1920.
        Map<String, String> copy = new HashMap<>(params);
        // Only the width is checked: a positive width adds the entry even while the height is
        // still 0.
        if (screenWidth > 0) {
            copy.put("screen", screenWidth + "x" + screenHeight);
        }
        return copy;
    }

    /** A map of one value, for a single event. */
    public static Map<String, String> build(String key, String value) {
        // A new map on each call, so changing one event's map does not affect another's.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, String> create(String key, String value) {
        return build(key, value);
    }

    public static Map<String, String> of(String key, String value) {
        return build(key, value);
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
