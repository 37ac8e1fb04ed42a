/*
 * Checks string answers for null or blank text, turns them into a JSONObject and hands that to the
 * subclass's parse. A JSON error is printed and swallowed, so callers notice it only as fields
 * left unset.
 */
package com.brabevel.mall.search;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one search answer into the ReturnTemple fields it extends: a subclass's parse(JSONObject)
 * sets result and data from the answer's JSON.
 */
public abstract class BaseSearchParser<T> extends ReturnTemple<T> {

    public abstract void parse(JSONObject json);

    /** Parses the answer text; text that is not a JSON object leaves the fields unset. */
    public void parse(String response) {
        if (response == null || response.trim().length() == 0) {
            return;
        }
        try {
            // Only the string overload catches JSONException; a subclass's parse(JSONObject) runs
            // inside this try, so its JSON errors end here too.
            parse(new JSONObject(response));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
