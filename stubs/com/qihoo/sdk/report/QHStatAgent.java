// Stand-in for Qihoo 360's statistics agent (com.qihoo.sdk.report, not served by Maven Central). Analytics is a plain
// stand-in: nothing is reported.
package com.qihoo.sdk.report;

import android.content.Context;

public final class QHStatAgent {

    private QHStatAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
