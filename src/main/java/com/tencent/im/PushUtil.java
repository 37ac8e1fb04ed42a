/*
 * Turns incoming IM messages into status-bar notices. setIconAndTarget must run first: until
 * target is set, or while IMUtil gives no context, onNewMessages returns at once. Each custom
 * message from another user has its JSON read for a sender name and summary, and a notice is
 * posted under one fixed id, so a new notice replaces the one before it. The optional callback
 * runs once per notice.
 */
package com.tencent.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.TIMMessage;

import org.json.JSONObject;

import java.util.List;

/**
 * Raises a status-bar notice for each message the other side sends; tapping it opens the target
 * screen set by setIconAndTarget.
 */
public class PushUtil {

    private static final int NOTIFICATION_ID = 1;

    private static final PushUtil instance = new PushUtil();

    /**
     * These settings are static, so one setIconAndTarget call serves every caller of the
     * singleton.
     */
    private static int icon;
    private static Class<?> target;
    private static OnReceivedPush onReceivedPush;

    public static PushUtil getInstance() {
        return instance;
    }

    public static void setIconAndTarget(int icon, Class<?> target, OnReceivedPush onReceivedPush) {
        PushUtil.icon = icon;
        PushUtil.target = target;
        PushUtil.onReceivedPush = onReceivedPush;
    }

    /** Own messages and messages that are not custom ones raise no notice. */
    public void onNewMessages(List<TIMMessage> list) {
        Context context = IMUtil.getContext();
        if (context == null || target == null) return;
        for (TIMMessage msg : list) {
            if (msg.isSelf()) continue;
            Message message = MessageFactory.getMessage(msg);
            // The instanceof test also skips the null MessageFactory gives for non-custom
            // messages.
            if (!(message instanceof CustomMessage)) continue;
            CustomMessage custom = (CustomMessage) message;
            JSONObject content = custom.getCustomContent();
            String sendName = custom.getSendName(content);
            // A missing sender name falls back to a generic new-message title.
            notify(context, sendName == null ? "新消息" : sendName, custom.getSummary(content));
            if (onReceivedPush != null) onReceivedPush.handle();
        }
    }

    private void notify(Context context, String title, String text) {
        Intent intent = new Intent(context, target);
        // NEW_TASK is needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent whose
        // intent is updated in place; FLAG_IMMUTABLE keeps the receiver from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and the notice is then dropped without error.
        if (manager != null) manager.notify(NOTIFICATION_ID, notification);
    }

    public interface OnReceivedPush {
        void handle();
    }
}
