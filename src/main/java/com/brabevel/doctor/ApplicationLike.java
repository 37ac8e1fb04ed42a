/*
 * Tinker application delegate that forwards the app's lifecycle to a JKApplication instance and
 * sets up hot fixing. On base-context attach it builds that instance with the context, then
 * registers, prepares, enables and installs the hotfix manager with Tinker's logger set; onCreate
 * forwards to the same instance.
 */
package com.brabevel.doctor;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.brabevel.common.hotfix.HotfixManager;
import com.brabevel.common.hotfix.TinkerLogImpl;

/**
 * 集成Tinker
 */

public class ApplicationLike extends DefaultApplicationLike {
    /**
     * Created only in onBaseContextAttached, so onCreate depends on that call coming first.
     */
    private JKApplication mInstance;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        mInstance = new JKApplication();
        mInstance.attachBaseContext(base);
        HotfixManager.register(this);
        HotfixManager.prepare();
        //设置热修复使能（可热修复）
        HotfixManager.setEnabled(true);
//设置热修复的日志服务
        TinkerInstaller.setLogIml(new TinkerLogImpl());
//安装热修复服务
        HotfixManager.install(this);
        // Obtains the Tinker instance for the application after install; the returned value is not
        // kept.
        Tinker.with(getApplication());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        // Passes activity lifecycle callbacks straight to the wrapped Application.
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance.onCreate();
    }
}
