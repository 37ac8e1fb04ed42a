// Stand-in for Tencent IM 2.x's TIMManager (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): the IM client: login, conversations and the app's listeners, all in memory on this host.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserStatusListener userStatusListener;
    private int sdkAppId;
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    /**
     * userSig is ignored and login always succeeds, unlike the real TIMManager, which can answer
     * onError.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        synchronized (this) {
            loginUser = identifier;
        }
        new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /**
     * Kept but never called here; the real SDK calls it on forced offline or an expired signature.
     */
    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    void notifyNewMessages(List<TIMMessage> messages) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }
}
