/*
 * Bridges the IM library's message listener to java.util.Observable. The singleton registers
 * itself once, on the first getInstance, and onNewMessages posts each message of a batch as its
 * own notification, in the batch's order.
 */
package com.tencent.im;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Hands each new IM message to its observers. The first getInstance() registers it with the IM.
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    private static MessageEvent instance;

    private MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static synchronized MessageEvent getInstance() {
        if (instance == null) {
            instance = new MessageEvent();
        }
        return instance;
    }

    /** Returns false, so the other listeners hear the messages too. */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            // setChanged must come before every notifyObservers, which clears the flag again;
            // without it the later messages of a batch would reach no observer.
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}
