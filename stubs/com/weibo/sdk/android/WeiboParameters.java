// Stand-in for the Weibo SDK 2's WeiboParameters (com.weibo.sdk.android): the parameters of a Weibo API request.
package com.weibo.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {

    private final List<String[]> params = new ArrayList<String[]>();

    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    /** The parameters as name=value pairs joined by '&', URL-encoded in UTF-8. */
    public String encodeUrl() {
        StringBuilder encoded = new StringBuilder();
        try {
            for (String[] param : params) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }
}
