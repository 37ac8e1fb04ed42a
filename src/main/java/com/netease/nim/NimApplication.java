/*
 * Puts the application context where the IM preference code finds it.
 */
package com.netease.nim;

import android.app.Application;

/**
 * The application base of the IM module. NimUtil keeps the one it is initialised with and hands
 * it to the kick-out handler; CoreApplication (and through it JKApplication) extends it. It gives
 * the IM module's stored settings their context.
 */
public class NimApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate. Anything reading DemoCache.getContext before this gets null.
        DemoCache.setContext(this);
    }
}
