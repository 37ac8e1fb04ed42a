// Stand-in for Tencent IM 2.x's TIMConversation (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): one conversation; the messages sent in it are kept in memory and handed to the message listeners, so the conversation shows what was written.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private final Handler main = new Handler(Looper.getMainLooper());

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self == null) {
            main.post(() -> callBack.onError(6014, "not logged in"));
            return;
        }
        msg.markSent(this, self, true);
        synchronized (messages) {
            messages.add(msg);
        }
        main.post(() -> {
            callBack.onSuccess(msg);
            TIMManager.getInstance().notifyNewMessages(Collections.singletonList(msg));
        });
    }

    /** The latest count messages before lastMsg (or the latest of all when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> result = new ArrayList<TIMMessage>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        main.post(() -> callBack.onSuccess(result));
    }
}
