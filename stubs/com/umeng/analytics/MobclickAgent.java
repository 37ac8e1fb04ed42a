// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). The served com.umeng.umsdk:common jar holds this
// class as Android-only bytecode (class version 51 without stack map frames), which a JVM refuses to load, so every
// screen's onResume failed under Robolectric; the jar is therefore not a dependency and this class takes its place.
// Analytics is a plain stand-in: this host reports nothing to Umeng.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
