/*
 * Adds an MD5 "sign" entry to a parameter map in place. The remaining parameters are sorted by key
 * and joined as key=value&, then "key=", the sign key and the version value are appended before
 * hashing with StringUtil.md5. E.g. {b=2, a=1, version=3} hashes "a=1&b=2&version=3&key=" followed
 * by the sign key and "3".
 */
package com.brabevel.doctor.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Signature of the requests that ask for one: md5 of the parameters sorted by key as
 * "k=v&...", followed by "&key=" + the sign key + the version parameter (the same rule as the
 * sdk's BaseApi).
 */
public class SignUtils {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static void addSign(Map<String, String> params) {
        // Removing first keeps an earlier sign from being hashed into the new one.
        params.remove("sign");
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(key).append('=').append(params.get(key)).append('&');
        }
        // Without a version parameter, StringBuilder appends the text "null" here.
        text.append("key=").append(SIGN_KEY).append(params.get("version"));
        params.put("sign", StringUtil.md5(text.toString()));
    }
}
