package com.brabevel.mall.bean.eventbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the message list; getMessages replaces a null list, such as one passed to setMessages,
 * with a new empty ArrayList and stores it.
 */
public class XNMessageList {

    private List<XNMessage> messages = new ArrayList<>();

    public void setMessages(List<XNMessage> messages) {
        this.messages = messages;
    }

    public List<XNMessage> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }
}
