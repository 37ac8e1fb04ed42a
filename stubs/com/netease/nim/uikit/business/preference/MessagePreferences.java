// Stand-in for the NetEase NIM UI kit's MessagePreferences (com.netease.nim.uikit.business.preference): the unread
// count and the latest message of the recent conversations, read from the IM.
package com.netease.nim.uikit.business.preference;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class MessagePreferences {

    private MessagePreferences() {
    }

    public static int getUnreadNumber() {
        int unread = 0;
        for (RecentContact contact : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            unread += contact.getUnreadCount();
        }
        return unread;
    }

    /** {"account", "content", "time"} of the latest conversation, or null when there is none. */
    public static JSONObject getRecentMessage() {
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        if (contacts.isEmpty()) {
            return null;
        }
        RecentContact latest = contacts.get(0);
        try {
            return new JSONObject().put("account", latest.getContactId()).put("content", latest.getContent())
                    .put("time", latest.getTime());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
