/*
 * Gives two checks used to restart after a patch: whether the process is in the foreground, and a
 * one-shot wait for the screen to turn off.
 */
package com.brabevel.common.hotfix;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Helpers for restarting the app after a patch without the user noticing.
 */
public final class HotfixUtils {

    private HotfixUtils() {
    }

    /** True when none of the app's screens is in the foreground. */
    public static boolean isBackground() {
        // getMyMemoryState fills the passed object with this process's state, including its
        // importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Only the FOREGROUND level counts as in front; visible, service or cached levels all
        // return true.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Waits for the screen to go off, then runs onScreenOff once.
     */
    public static class ScreenStateWatcher {

        public ScreenStateWatcher(final Context context, final Runnable onScreenOff) {
            // ACTION_SCREEN_OFF is only delivered to receivers registered at run time, which is
            // why the receiver is registered in code here.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // The receiver is removed before the callback runs, so onScreenOff runs at
                        // most once. It is removed from the same context it was registered on.
                        context.unregisterReceiver(this);
                        onScreenOff.run();
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
