/*
 * Holds reason lists from the server dictionary, one per group key, in insertion order. The static
 * block seeds the group keys that getGroupKeys reports for loading. A loader takes each group's
 * live list from getGroupReasons and refills it in place with fillReasons, so a screen holding
 * that same list object sees the new items. Only access to the map is synchronized; the lists
 * handed out are plain ArrayLists.
 */
package com.brabevel.doctor.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reason lists of the server dictionary (sysDic.get), one per group, that the splash loads
 * and the cancel screens show.
 */
public class CancelReasons {
    /**
     * A LinkedHashMap keeps keys in the order they were put, so getGroupKeys returns groups in
     * seed order.
     */
    private static final Map<String, List<ReasonItem>> groups = new LinkedHashMap<>();

    static {
        for (String key : Arrays.asList("cancelling_cause")) {
            groups.put(key, new ArrayList<ReasonItem>());
        }
    }

    public static class ReasonItem {
        private final int id;
        private final String name;

        public ReasonItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The dictionary groups to load. */
    public static List<String> getGroupKeys() {
        synchronized (groups) {
            // A copy is returned, so a caller can loop over it while another thread adds a group.
            return new ArrayList<>(groups.keySet());
        }
    }

    /** The live list of a group (empty until loaded). */
    public static List<ReasonItem> getGroupReasons(String key) {
        synchronized (groups) {
            List<ReasonItem> reasons = groups.get(key);
            // An unknown key gets a new empty list stored under it, so later calls for that key
            // return the same object.
            if (reasons == null) {
                reasons = new ArrayList<>();
                groups.put(key, reasons);
            }
            return reasons;
        }
    }

    public static void resetGroup(String key) {
        getGroupReasons(key).clear();
    }

    /** Replaces the list's items with the dictionary entries ({"id"/"value", "name"}). */
    public static void fillReasons(List<ReasonItem> reasons, List<JSONObject> entries) {
        // The list is cleared first, so an empty entries list leaves it empty rather than keeping
        // old items.
        reasons.clear();
        for (JSONObject entry : entries) {
            // Entries carrying "id" use it, others read "value"; optInt gives 0 when the chosen
            // field is missing or not a number, e.g. {"value":3,"name":"x"} becomes id 3.
            int id = entry.has("id") ? entry.optInt("id") : entry.optInt("value");
            reasons.add(new ReasonItem(id, entry.optString("name")));
        }
    }
}
