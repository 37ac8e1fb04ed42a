/*
 * Keeps one delayed finish() of the activity pending on a main-thread handler, restarts its delay
 * whenever onActivity is called and cancels it on shutdown.
 */
package com.brabevel.mall.widget.com.mining.app.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan, so the camera is not left running.
 */
public final class InactivityTimer {

    static final long INACTIVITY_DELAY_MILLIS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    /** Something happened: the five minutes start again. */
    public void onActivity() {
        // Removing first keeps at most one finish pending, so repeated calls only push the
        // deadline back.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MILLIS);
    }

    public void shutdown() {
        // Must be called when the activity goes away, or the posted finish still runs later.
        handler.removeCallbacks(finishTask);
    }
}
