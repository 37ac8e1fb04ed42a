/*
 * Holds process-wide state: a static instance that is set as early as the constructor, two lazily
 * built Volley queues, and in-memory server settings that fall back to empty lists or the app's
 * name. onCreate sets up data collection, then the sdk with a user provider that reads
 * AppUtil.rspLogin on every call, then IM, and finally restores the last login. clearUserInfo
 * undoes the login part.
 */
package com.brabevel.doctor;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brabevel.cobra.CobraImHelper;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.bean.AppShareInfo;
import com.brabevel.mall.bean.Domain;
import com.brabevel.mall.bean.MenuConfig;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.bean.RspLogin;
import com.jk360.android.core.CoreApplication;
import com.netease.nim.NimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application logic. ApplicationLike (the Tinker delegate) creates it, gives it the
 * base context and forwards onCreate. It owns the two Volley queues, the server settings that the
 * splash loads (domain addresses, home menus, "ask a doctor" keywords, share text, the
 * prescription switch) and the sign-out.
 */
public class JKApplication extends CoreApplication {
    /** Key of the sdk's tenant (the sign's tenantId). */
    private static final String SDK_APP_KEY = "1";

    /**
     * Set in the constructor, in attachBaseContext and in onCreate, so static callers find it
     * whichever of these runs first. The queue getters need it before their first call.
     */
    private static JKApplication instance;
    /**
     * Each queue is created on its first request and is kept for the life of the process.
     */
    private static RequestQueue requestQueue;
    private static RequestQueue fileRequestQueue;

    /** Path of the last photo taken with the camera from the picture grid. */
    public String caramePath;

    /**
     * These lists start empty, so isInKeywords and the menu readers never meet null before the
     * splash delivers the settings.
     */
    private List<MenuConfig> menuConfig = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private AppShareInfo appShareInfo;

    public JKApplication() {
        // Assigned here already, so code that runs while the base context is attached can reach
        // the instance.
        instance = this;
    }

    public static JKApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataCollector.init(this);
        BrabeVelSdk.init(this, BrabeVelSdk.API_URL, SDK_APP_KEY);
        // The sdk signs its requests (and OrderApi's, through SdkUtils) with the app's signed-in user.
        BrabeVelSdk.getInstance().setInfoProvider(new BrabeVelSdk.UserInfoProvider() {
            @Override
            public int getAppId() {
                return 0;
            }

            @Override
            public String getSessionToken() {
                return null;
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public RspLogin getLoginInfo() {
                // Read on every call, so a later login or clearUserInfo changes what the sdk signs
                // with, without the provider being set again.
                return AppUtil.rspLogin;
            }
        });
        CobraImHelper.initNim(this);
        // Restores the signed-in user of the last run.
        AppUtil.isLogin();
    }

    /** Queue of the API requests. */
    public static synchronized RequestQueue getRequestQueue() {
        // The method is synchronized on the class, so two threads asking at the same moment get
        // the same queue.
        if (requestQueue == null) {
            // Built on the Application rather than an Activity, so the queue never holds a screen.
            requestQueue = Volley.newRequestQueue(instance);
        }
        return requestQueue;
    }

    /** Queue of the uploads, apart so that a slow upload does not hold up the API requests. */
    public static synchronized RequestQueue getFileRequestQueue() {
        if (fileRequestQueue == null) {
            fileRequestQueue = Volley.newRequestQueue(instance);
        }
        return fileRequestQueue;
    }

    /** The web addresses of the server's domain configuration. */
    public void setAppDomain(Domain domain) {
        UrlConfig.apply(domain);
    }

    public void setMenuConfig(List<MenuConfig> menus) {
        // A null list from the server becomes an empty one, so readers can loop over it without a
        // check.
        menuConfig = menus == null ? new ArrayList<MenuConfig>() : menus;
    }

    /** Words that make a search offer "ask a doctor". */
    public void setKeywords(List<String> words) {
        keywords = words == null ? new ArrayList<String>() : words;
    }

    /** True when the search text contains one of the server's keywords. */
    public boolean isInKeywords(String text) {
        // Null or empty text never matches, whatever the keywords are.
        if (text == null || text.length() == 0) {
            return false;
        }
        for (String keyword : keywords) {
            // Empty keywords are skipped because contains("") is true for any text. Example: with
            // keywords ["", "cold"] and text "cold", the "" is skipped and "cold" matches, giving
            // true.
            if (keyword != null && keyword.length() > 0 && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public void setAppShareInfo(AppShareInfo info) {
        appShareInfo = info;
    }

    /** The server's share title; the app's name until the server sent one. */
    public String getAppShareInfoTitle() {
        // Example: with a title of "" the app name is used. A null summary then falls back to that
        // title, so the summary is the app name too.
        return appShareInfo == null || appShareInfo.getTitle() == null || appShareInfo.getTitle().length() == 0
                ? getString(R.string.app_name) : appShareInfo.getTitle();
    }

    /** The server's share summary; the share title until the server sent one. */
    public String getAppShareInfoSummary() {
        return appShareInfo == null || appShareInfo.getSummary() == null || appShareInfo.getSummary().length() == 0
                ? getAppShareInfoTitle() : appShareInfo.getSummary();
    }

    /** Whether prescription drugs and "ask a doctor" are offered (the splash stores the server's switch). */
    public boolean isPrescription() {
        // Defaults to false while the splash has not stored the switch, so prescriptions stay
        // hidden. The cast expects a Boolean to be stored.
        return (Boolean) PreferenceUtils.getPreference(this, "isPrescription", false);
    }

    /** Signs the user out: forgets the login and profile, here and in storage, and leaves IM. */
    public void clearUserInfo() {
        // Clears the in-memory login that the sdk provider reads, then both stored copies of the
        // user.
        AppUtil.rspLogin = null;
        AppUtil.saveUser(null);
        PreferenceUtils.putPreference(this, AppUtil.LOGIN_USER_INFO, "");
        // The IM logout is wrapped so that a failure there does not undo or stop the local
        // sign-out, which is already done.
        try {
            NimUtil.getInstance().logout();
        } catch (RuntimeException e) {
            // IM was never set up
        }
    }
}
