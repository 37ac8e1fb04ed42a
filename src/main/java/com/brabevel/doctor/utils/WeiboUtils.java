/*
 * Keeps the Weibo OAuth token in private shared preferences and posts a status update through the
 * application's Volley queue. saveTokenDetails stores the uid, the token and an absolute expiry
 * time. loadToken rebuilds a token from them, turning the stored expiry into the seconds that
 * remain. buildStatusParams makes the form fields that postStatusUpdate sends as the POST body.
 */
package com.brabevel.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The Weibo token that sharing keeps, and the status update it posts with it.
 */
public class WeiboUtils {
    public static final String STATUS_UPDATE_URL = "https://api.weibo.com/2/statuses/update.json";
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void saveTokenDetails(Context context, Oauth2AccessToken token) {
        // A null token leaves the stored values unchanged.
        if (token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_time", token.getExpiresTime());
        // apply writes in the background, so a read right after this sees the new values in memory
        // even before they reach the disk.
        editor.apply();
    }

    /** The kept token (possibly no longer valid: check isSessionValid). */
    public static Oauth2AccessToken loadToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        bundle.putString("uid", preferences.getString("uid", ""));
        bundle.putString("access_token", preferences.getString("access_token", ""));
        // The stored expiry is absolute milliseconds while the bundle needs the seconds left: an
        // expiry 60,000 ms from now gives "60". A past or missing expiry (default 0) goes negative
        // and is clamped to "0".
        long expiresIn = (preferences.getLong("expires_time", 0) - System.currentTimeMillis()) / 1000;
        bundle.putString("expires_in", String.valueOf(Math.max(expiresIn, 0)));
        return Oauth2AccessToken.parseAccessToken(bundle);
    }

    public static Map<String, String> buildStatusParams(String accessToken, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("status", status);
        return params;
    }

    public static void postStatusUpdate(final Map<String, String> params, Response.Listener<String> listener,
                                        Response.ErrorListener errorListener) {
        // Volley calls getParams to encode the given map as the form body of this POST.
        StringRequest request = new StringRequest(Request.Method.POST, STATUS_UPDATE_URL, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // The request runs asynchronously, and listener or errorListener gets the outcome later.
        JKApplication.getRequestQueue().add(request);
    }
}
