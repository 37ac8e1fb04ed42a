// Stand-in for the NetEase NIM SDK's RecentContact (com.netease.nimlib.sdk.msg.model): a conversation in the recent
// list, with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class RecentContact implements Serializable {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage lastMessage;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    /** Makes message the last one; an incoming message also counts as unread. */
    public void update(IMMessage message, boolean incoming) {
        lastMessage = message;
        if (incoming) {
            unreadCount++;
        }
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return lastMessage == null ? 0 : lastMessage.getTime();
    }

    public String getContent() {
        return lastMessage == null ? "" : lastMessage.getContent();
    }

    public MsgTypeEnum getMsgType() {
        return lastMessage == null ? MsgTypeEnum.text : lastMessage.getMsgType();
    }

    public MsgAttachment getAttachment() {
        return lastMessage == null ? null : lastMessage.getAttachment();
    }

    public String getFromAccount() {
        return lastMessage == null ? null : lastMessage.getFromAccount();
    }
}
