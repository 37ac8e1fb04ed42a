/*
 * Builds the form for the OAuth 2 authorisation-code exchange and stores the resulting access
 * token. getTokenParams is used once the redirect has returned a code. keepAccessToken saves the
 * token and its expiry time, under the keys "token" and "expiresTime", in a private preferences
 * file.
 */
package com.brabevel.doctor.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Weibo OAuth helpers for SinaLoginActivity: the form that trades the authorisation code for an
 * access token, and where that token is kept.
 */
public class SinaTools {
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String REDIRECT_URL = "http://login.example/interfaces/userAuthSuccess/joint/Sina";
    /**
     * Name of the private preferences file that keepAccessToken writes to.
     */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * The exchange only succeeds if redirect_uri matches the one used when the code was requested,
     * which here is REDIRECT_URL.
     */
    public static ArrayList<BasicNameValuePair> getTokenParams(String code) {
        ArrayList<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("client_id", APP_KEY));
        params.add(new BasicNameValuePair("client_secret", APP_SECRET));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("redirect_uri", REDIRECT_URL));
        return params;
    }

    /**
     * token must not be null. apply() writes in the background, so the values may not be on disk
     * yet when this returns, although reads through the same preferences see them at once.
     */
    public static void keepAccessToken(Context context, Oauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("token", token.getToken());
        editor.putLong("expiresTime", token.getExpiresTime());
        editor.apply();
    }
}
