/*
 * Wraps the list of MessageItem objects; the getter hands back that list itself.
 */
package com.brabevel.mall.bean.message;

import java.util.List;

public class Message {

    private List<MessageItem> messageList;

    public List<MessageItem> getMessageList() {
        return messageList;
    }
}
