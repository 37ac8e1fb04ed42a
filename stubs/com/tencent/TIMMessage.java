// Stand-in for Tencent IM 2.x's TIMMessage (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): a message: its elements, its sender and its time.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements = new ArrayList<TIMElem>();
    private String sender;
    private boolean self;
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public long getElementCount() {
        return elements.size();
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since 1970. */
    public long timestamp() {
        return timestamp;
    }

    /** The conversation the message was sent in; null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void markSent(TIMConversation conversation, String sender, boolean self) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = self;
        this.timestamp = System.currentTimeMillis() / 1000;
    }
}
