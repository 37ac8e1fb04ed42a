/*
 * Tracks the app's activities through lifecycle callbacks that init registers: a list of live
 * activities, a weak reference to the latest created, started or resumed one, and a
 * started-activity count on the CoreApplication that sets its isForeground flag. It also reads a
 * channel string from manifest meta-data and offers null and empty checks. init must run before
 * getApplication or any callback, because the callbacks use application directly.
 */
package com.jk360.android.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jk360.android.core.Constants;
import com.jk360.android.core.CoreApplication;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * App相关工具类
 * <p/>
 * 1.获取渠道号
 */
public class AppUtils {
    /**
     * Activities created and not yet destroyed, in creation order; when it empties,
     * onActivityDestroyed clears Constants.APP_IS_FOREGROUND.
     */
    static List<Activity> activities = new LinkedList<>();

    /**
     * Weak, so a destroyed top activity is not held; getTopActivity can then return null.
     */
    static WeakReference<Activity> activityRef;


    /**
     * Reads the channel from the application's manifest meta-data; if the package lookup throws,
     * the empty string is returned.
     */
    public static String getChannel(Context context) {
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("INFINOX_CHANNEL");
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return channel;
    }

    @SuppressLint("StaticFieldLeak")
    private static CoreApplication application;


    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setCurrentActivity(activity);
            // Counts activities that have started and not yet stopped. For example, A starts (1,
            // foreground), B starts (2), A stops (1): the app stays foreground because B's start
            // comes before A's stop.
            application.mFinalCount++;
            //如果mFinalCount ==1，说明是从后台到前台
            if (application.mFinalCount == 1) {
                application.isForeground = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            boolean wasForeground = Constants.APP_IS_FOREGROUND;
            Constants.APP_IS_FOREGROUND = true;
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            application.mFinalCount--;
            //如果mFinalCount ==0，说明是前台到后台
            if (application.mFinalCount == 0) {
                application.isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Constants.APP_IS_FOREGROUND is set by any resume but cleared only here, once no
            // activity is left alive, so it can differ from application.isForeground.
            activities.remove(activity);
            if (activities.size() == 0) {
                Constants.APP_IS_FOREGROUND = false;
            }
        }
    };

    private static void setCurrentActivity(Activity activity) {
        // A new reference is made only for a different activity or after the old one was cleared,
        // since get() then returns null and equals fails.
        if (activityRef == null || !activity.equals(activityRef.get())) {
            activityRef = new WeakReference<>(activity);
        }
    }


    /**
     * 工具类总初始化
     *
     * @param app the application
     */
    public static void init(@NonNull CoreApplication app) {
        // Stored before registering, so the first callback already finds application set.
        application = app;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 获取全局Application
     * 如果没有初始化则抛出异常
     *
     * @return the app
     */
    public static CoreApplication getApplication() {
        if (application != null) {
            return application;
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * The activity the user sees, as the lifecycle callbacks last recorded it.
     */
    public static Activity getTopActivity() {
        return activityRef != null ? activityRef.get() : null;
    }


    public static class Empties {
        public static boolean isNull(Object obj) {
            return obj == null;
        }

        public static boolean isEmpty(List list) {
            return list == null || list.isEmpty();
        }

        public static boolean isEmpty(Object[] array) {
            return array == null || array.length == 0;
        }

        /**
         * Only null and "" count as empty; a string of spaces does not.
         */
        public static boolean isEmpty(String string) {
            return string == null || "".equals(string);
        }

        public static boolean isEmpty(Map map) {
            return map == null || map.isEmpty();
        }

        public static boolean isEmpty(Set set) {
            return set == null || set.isEmpty();
        }
    }

}
