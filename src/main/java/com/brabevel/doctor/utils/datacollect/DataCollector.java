/*
 * Records usage events by merging the page-wide parameters from CollectParams with per-event ones,
 * making them one text line, appending it to a bounded list and writing it to the debug log. The
 * collect, track, onEvent and logEvent overloads differ only in name. Their forms without a map
 * send no extra parameters. record and trackPageView also set CollectParams.lastPage to the
 * activity's simple class name.
 */
package com.brabevel.doctor.utils.datacollect;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage events (analytics). No collection server is reachable, so events stay in memory (the
 * last {@link #MAX_EVENTS}) and go to the log; {@link #getEvents()} reads them back. Every entry
 * point the screens call ends in {@link #recordEvent(Context, String, Map)}.
 */
public class DataCollector {
    private static final String TAG = "DataCollector";
    private static final int MAX_EVENTS = 200;
    /**
     * The list is synchronized, but the size check and the removal must happen as one step, so
     * recordEvent also locks on it.
     */
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** A page view of the activity, with the page-wide parameters. */
    public static void record(Activity activity) {
        CollectParams.lastPage = activity.getClass().getSimpleName();
        // This page view carries only the page-wide parameters, which recordEvent merges in a
        // second time with no change.
        recordEvent(activity, "page_view", CollectParams.getParams());
    }

    public static void trackPageView(Activity activity, Map<String, String> params) {
        CollectParams.lastPage = activity.getClass().getSimpleName();
        // The given params sit on top of the page-wide ones because recordEvent merges the
        // page-wide parameters first.
        recordEvent(activity, "page_view", params);
    }

    public static void recordEvent(Context context, String event, Map<String, String> params) {
        // Per-event values go in after the page-wide ones, so on a duplicate key the event wins:
        // page-wide id=5 and event id=7 record id=7.
        Map<String, String> values = new HashMap<>(CollectParams.getParams());
        if (params != null) {
            values.putAll(params);
        }
        // The line is the name, a space and the map's toString, such as "page_view {id=7,
        // screen=1080x1920}"; HashMap does not fix the order of the keys.
        String line = event + " " + values;
        // Checking and adding under one lock keeps two threads from both passing the limit. At 200
        // entries the oldest is dropped before the new one is added, so the size never goes above
        // 200.
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(line);
        }
        Log.d(TAG, line);
    }

    /** Recorded events, oldest first, as "name {params}". */
    public static List<String> getEvents() {
        synchronized (events) {
            // Returns a snapshot, so later events do not change the caller's list and iterating it
            // needs no lock.
            return new ArrayList<>(events);
        }
    }

    public static void collect(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void collect(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void collectEvent(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void collectEvent(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void collectEventWithParams(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void logEvent(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void onEvent(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void track(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void track(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void trackEvent(Context context, String event) {
        recordEvent(context, event, null);
    }

    public static void trackEvent(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }

    public static void trackEventWithParams(Context context, String event, Map<String, String> params) {
        recordEvent(context, event, params);
    }
}
