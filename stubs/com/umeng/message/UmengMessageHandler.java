// Stand-in for Umeng push's UmengMessageHandler (com.umeng.message): builds the notification of a push message.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** null: the default notification. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
