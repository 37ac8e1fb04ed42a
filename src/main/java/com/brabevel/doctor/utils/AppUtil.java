/*
 * All members are static and share rspLogin and SessionState. The first isLogin call after a
 * process start restores both from preferences, and later calls read memory. Doctor API tokens are
 * built from the current second and the salt, with or without the user id. The remaining methods
 * are one-shot helpers for query strings, the push token, metadata, the keyboard, IM sign-in,
 * market links, versions and distances.
 */
package com.brabevel.doctor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.bean.RspLogin;
import com.netease.nim.NimUtil;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The signed-in state of the app and the helpers that go with it: the login reply
 * ({@link #rspLogin}, kept in the "LOGIN_USER_INFO" preference by every login), the user profile,
 * the request tokens of the doctor API, the push device token and IM sign-in.
 */
public class AppUtil {
    public static final String LOGIN_USER_INFO = "LOGIN_USER_INFO";
    /**
     * Preference key of the JSON profile written by saveUser and read back by restoreLogin.
     */
    private static final String USER_PROFILE = "GZ_USER_INFO";
    /** Salt of the doctor API token (scrubbed from the sources: the same placeholder as CommonUtil's). */
    private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

    /** The login reply of the signed-in user; null when signed out. */
    public static RspLogin rspLogin;

    /**
     * True when a user is signed in. The first call after a start reads the login that an earlier
     * run stored.
     */
    public static boolean isLogin() {
        if (rspLogin == null) {
            // The restore runs again on every call while nothing is stored or the stored text does
            // not parse.
            restoreLogin();
        }
        return rspLogin != null;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    private static void restoreLogin() {
        JKApplication app = JKApplication.getInstance();
        // Before the application object exists nothing can be read, so the user counts as signed
        // out.
        if (app == null) {
            return;
        }
        String json = PreferenceUtils.getStringOrNull(app, LOGIN_USER_INFO);
        if (StringUtils.isNotBlank(json)) {
            try {
                // A reply that fails to parse counts as signed out instead of throwing.
                rspLogin = JSON.parseObject(json, RspLogin.class);
            } catch (Exception e) {
                rspLogin = null;
            }
        }
        // A profile already set in memory wins over the stored one.
        if (SessionState.currentUser == null) {
            String profile = PreferenceUtils.getStringOrNull(app, USER_PROFILE);
            if (StringUtils.isNotBlank(profile)) {
                try {
                    SessionState.currentUser = JSON.parseObject(profile, GzUser.class);
                } catch (Exception e) {
                    SessionState.currentUser = null;
                }
            }
        }
    }

    /** Makes the user the session's profile and keeps it for the next start; null forgets it. */
    public static void saveUser(GzUser user) {
        SessionState.currentUser = user;
        JKApplication app = JKApplication.getInstance();
        if (app != null) {
            // A null user writes null, which clears the stored profile.
            PreferenceUtils.putString(app, USER_PROFILE, user == null ? null : JSON.toJSONString(user));
        }
    }

    /** The signed-in user's id, or "" when signed out. */
    public static String getUserId(Context context) {
        // isLogin may restore the reply first; a reply without an id still gives "".
        if (!isLogin() || rspLogin.getId() == null) {
            return "";
        }
        return rspLogin.getId();
    }

    /** The signed-in user's session token, or "" when signed out. */
    public static String getToken(Context context) {
        if (!isLogin() || rspLogin.getToken() == null) {
            return "";
        }
        return rspLogin.getToken();
    }

    /**
     * Token of the doctor API for requests without a user:
     * md5(seconds + "#" + salt) followed by the seconds.
     */
    public static String buildSign() {
        return buildToken("#");
    }

    /** The same token made with the signed-in user's id in place of "#". */
    public static String buildSignWithUser(Context context) {
        String userId = getUserId(context);
        // When signed out this gives the same token as buildSign.
        return buildToken(StringUtils.isEmpty(userId) ? "#" : userId);
    }

    private static String buildToken(String userPart) {
        long seconds = System.currentTimeMillis() / 1000;
        // The seconds are hashed together with the user part and the salt, then appended in plain
        // text. At second 1000 while signed out this gives md5("1000#" + salt) followed by "1000".
        return StringUtil.md5(seconds + userPart + TOKEN_SALT) + seconds;
    }

    /** "?k=v&k2=v2" of the parameters, values URL encoded; "" for none. */
    public static String buildQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The builder is empty only before the first pair, so that pair gets '?' and the rest
            // get '&'. Pairs appear in the map's iteration order.
            query.append(query.length() == 0 ? '?' : '&')
                    .append(StringUtils.encode(entry.getKey())).append('=')
                    .append(StringUtils.encode(entry.getValue()));
        }
        return query.toString();
    }

    /** The push device token, asked of the push service while the session has none. */
    public static String getDeviceToken(Context context) {
        // The push service is asked only while no token is kept. An empty answer leaves the token
        // unset, so the next call asks again.
        if (StringUtils.isEmpty(SessionState.tokenText) && context != null) {
            try {
                PushAgent pushAgent = PushAgent.getInstance(context);
                String registrationId = pushAgent.getRegistrationId();
                if (StringUtils.isNotEmpty(registrationId)) {
                    SessionState.tokenText = registrationId;
                }
            } catch (Exception e) {
                // push service unavailable: no token yet
            }
        }
        // Gives "" rather than null before any token is known.
        return SessionState.tokenText == null ? "" : SessionState.tokenText;
    }

    /** "yyyy-MM-dd HH:mm" of now. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** A meta-data value of the application in the manifest, or "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any meta-data type is turned into text, so an integer value 5 gives "5". A missing
            // package or bundle gives "".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hides the keyboard however it was opened.
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /** Signs the user in to the IM service with the account the server gave. */
    public static void loginIm(String account, String token) {
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(token)) {
            // Sign-in needs both parts; if either is empty, nothing is sent.
            return;
        }
        NimUtil.getInstance().login(JKApplication.getInstance(), account, token);
    }

    /** Opens this app's page in an app market. */
    public static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Needed when the context is not an activity, because such a context cannot start an
        // activity in an existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market link, a short toast is shown instead of the exception
            // escaping.
            Toast.makeText(context, "暂无可用的应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    /** True when the version id is a higher version code than the running app's. */
    public static boolean isNewerVersion(Context context, String versionId) {
        // Compares whole numbers: "120" against a running version code of 118 gives true.
        return StringUtils.parseInt(versionId) > ScreenUtils.getVersionCode(context);
    }

    /** Distance in metres as "850m" or "1.2km"; "" when it is not a number. */
    public static String formatDistance(String meters) {
        if (StringUtils.isBlank(meters)) {
            return "";
        }
        try {
            double value = Double.parseDouble(meters.trim());
            if (value < 1000) {
                // Below a kilometre the value is rounded to whole metres, so 850.4 gives "850m".
                return ((int) Math.round(value)) + "m";
            }
            // Locale.US keeps the decimal separator a dot, so 1234 gives "1.2km".
            return String.format(Locale.US, "%.1fkm", value / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
