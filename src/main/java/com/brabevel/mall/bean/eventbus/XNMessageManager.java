package com.brabevel.mall.bean.eventbus;

import android.content.Context;

import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps one shared message list in memory, backed by SharedPrefs as JSON under the
 * EventBusBean.XNMessage key. setMessageList replaces the cached list and writes it to storage.
 * getMessageList loads from storage when nothing is cached, falls back to an empty list, and
 * prunes messages that lack a settingId before returning the cached object itself.
 */
public class XNMessageManager {

    public static XNMessageManager manager;


    private XNMessageList messageList;

    public void setMessageList(Context context, XNMessageList messageList) {
        this.messageList = messageList;
        SharedPrefs.putValue(context, EventBusBean.XNMessage, ApiHelper.toJson(messageList));
    }

    public XNMessageList getMessageList(Context context) {
        if (messageList == null || messageList.getMessages() == null) {
            // The + "" turns the stored value into a string before parsing; the next two lines
            // cover a null result.
            messageList = ApiHelper.parseJson(SharedPrefs.getValue(context, EventBusBean.XNMessage, "") + "", XNMessageList.class);
        }
        if (messageList == null) messageList = new XNMessageList();
        if (messageList.getMessages() == null) messageList.setMessages(new ArrayList<XNMessage>());
        // drop messages without a settingId
        Iterator<XNMessage> iterator = messageList.getMessages().iterator();
        // Removal goes through the iterator, because removing from the list inside the loop would
        // throw ConcurrentModificationException. The pruned list is only cached, not written back
        // to SharedPrefs.
        while (iterator.hasNext()) {
            XNMessage message = iterator.next();
            if (!StringUtils.isNotEmpty(message.getSettingId())) {
                iterator.remove();
            }
        }
        return messageList;
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls get the same instance.
     */
    public static XNMessageManager getInstance() {
        synchronized (XNMessageManager.class) {
            if (manager == null) {
                manager = new XNMessageManager();
            }
        }
        return manager;
    }

}
