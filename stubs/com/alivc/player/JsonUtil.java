// Stand-in for the Aliyun player's JsonUtil (com.alivc.player): reads a value of a JSON object, or the type's empty
// value when the key is missing.
package com.alivc.player;

import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }
}
