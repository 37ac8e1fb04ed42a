/*
 * Splits a URL's query into a decoded name-to-value map: text after '#' is dropped, then the rest
 * is split on '&' and each pair on its first '='. Repeated names keep the last value, since put
 * overwrites.
 */
package com.brabevel.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {

    /**
     * The query parameters of a url, decoded: "http://a/b?x=1&y=%E8%82%BF" gives {x=1, y=肿}.
     * A name without '=' maps to "".
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        // A null url, or one without '?', gives an empty map.
        if (url == null) {
            return params;
        }
        // Only the first '?' starts the query; later ones stay inside names or values.
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        for (String pair : query.split("&")) {
            // Empty pieces from "&&" or a trailing '&' are skipped.
            if (pair.length() == 0) {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" maps a to "b=c".
            int equals = pair.indexOf('=');
            String name = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            params.put(decode(name), decode(value));
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // URLDecoder throws IllegalArgumentException on a malformed escape such as "%zz", and
            // the raw text is kept then; it also turns '+' into a space.
            return text;
        }
    }
}
