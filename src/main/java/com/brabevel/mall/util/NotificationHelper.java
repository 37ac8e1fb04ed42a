/*
 * Each helper is bound to one notification id, so showing again replaces the earlier notification
 * with that id, and clearNotification removes it. showNotification makes sure the channel exists
 * on Android O and later, combines the sound and vibrate flags into the defaults mask, and posts
 * through the system NotificationManager.
 */
package com.brabevel.mall.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts and clears the one status-bar notification this helper was made for (its notification id).
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "messages";
    private static final String CHANNEL_NAME = "消息";

    private final Context context;
    private final int notificationId;
    private final NotificationManager manager;

    public NotificationHelper(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Shows the notification: a tap sends contentIntent; sound and vibrate use the system defaults;
     * an ongoing notification stays until cleared, any other one goes on a tap.
     */
    public void showNotification(PendingIntent contentIntent, int smallIcon, String ticker, String title,
                                 String text, boolean sound, boolean vibrate, boolean ongoing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, a notification needs a channel. Creating a channel that already
            // exists does not add a second one, so this runs on every show.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Starts at 0 so that no system default applies unless asked for; with both flags set it
        // becomes DEFAULT_SOUND | DEFAULT_VIBRATE.
        int defaults = 0;
        if (sound) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        // The builder is tied to CHANNEL_ID, the same channel created above, so on O and later the
        // channel's importance applies to this notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setDefaults(defaults)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        manager.notify(notificationId, builder.build());
    }

    public void clearNotification() {
        manager.cancel(notificationId);
    }
}
