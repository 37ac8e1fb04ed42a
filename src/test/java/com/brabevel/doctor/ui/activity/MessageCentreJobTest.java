package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.bean.MessageBoxCommonBean;
import com.brabevel.mall.LogisticsActivity;
import com.brabevel.mall.MessageListSHActivity;
import com.brabevel.mall.bean.eventbus.XNMessage;
import com.brabevel.mall.bean.eventbus.XNMessageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Message centre (MessageBoxActivity, opened the way the product page's message icon opens it):
 * each group shows the signed-in user's latest message from the server, and "all read" reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @Before
    public void signedIn() {
        StartRun.backend();
        StartRun.signIn();
    }

    @After
    public void signedOut() {
        StartRun.reset();
        XNMessageManager.manager = null;
    }

    @Test
    public void groupsShowTheLatestMessagesAndAllReadReachesTheServer() {
        MessageBoxActivity activity = (MessageBoxActivity) StartRun.open(new Intent(StartRun.app(), MessageBoxActivity.class));
        ListAdapter adapter = activity.getPullToRefreshListView().getRefreshableView().getAdapter();

        assertTrue("groups shown", StartRun.waitFor(() -> contents(adapter).contains("您的订单已发货")));
        // The consult and system groups come from messagebox.messageNewList.
        assertTrue(contents(adapter).contains("请按时服药"));
        assertTrue(contents(adapter).contains("系统将于今晚维护"));

        activity.findViewById(R.id.right_btn).performClick();
        assertTrue(StartRun.waitFor(() -> !BackendServer.received("messagebox.readyAll").isEmpty()));
        assertEquals("token-u10001", BackendServer.received("messagebox.readyAll").get(0).param("token"));
        // Its answer reloads the groups from a thread of the box's own; the test ends once that
        // reload has been sent, so no request of it outlives the test.
        assertTrue(StartRun.waitFor(() -> BackendServer.received("messagebox.messageNewList").size() == 2));
    }

    @Test
    public void aTappedLogisticsMessageOpensItsOrdersLogistics() {
        MessageBoxActivity box = (MessageBoxActivity) StartRun.open(new Intent(StartRun.app(), MessageBoxActivity.class));
        StartRun.clickText(box, "您的订单已发货");
        MessageListSHActivity list = StartRun.openNext(box, MessageListSHActivity.class);

        StartRun.clickText(list, "您的订单已发货");
        LogisticsActivity logistics = StartRun.openNext(list, LogisticsActivity.class);
        assertTrue(StartRun.waitForText(logistics, "已签收", false));
        assertEquals("O20240003", BackendServer.received("prescription.logOrder").get(0).param("orderId"));
    }

    @Test
    public void aMessageFromAYearAgoShowsItsDate() {
        // The same day of the month as today, a year back: not today, and long before yesterday.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        BackendServer.state().find("messages", 7002).put("sendTime",
                new SimpleDateFormat("yyyy-MM-dd").format(yearAgo.getTime()) + " 12:00:00");
        MessageBoxActivity box = (MessageBoxActivity) StartRun.open(new Intent(StartRun.app(), MessageBoxActivity.class));

        assertTrue(StartRun.waitForText(box, "您的订单已发货", false));
        assertTrue(StartRun.waitForText(box, new SimpleDateFormat("yyyy/MM/dd").format(yearAgo.getTime()), false));
    }

    @Test
    public void aReloadAsksForTheShopsOfTheChatsCachedNow() {
        List<XNMessage> chats = XNMessageManager.getInstance().getMessageList(StartRun.app()).getMessages();
        chats.add(chat("kf_3001"));
        MessageBoxActivity box = (MessageBoxActivity) StartRun.open(new Intent(StartRun.app(), MessageBoxActivity.class));
        assertTrue(StartRun.waitFor(() -> BackendServer.received("xiaoneng.venderInfos").size() == 1));

        // A chat with another shop arrives (stored first, as MainActivity.onChatMsg stores it); "all read" reloads.
        chats.add(0, chat("kf_2011102716210000"));
        box.findViewById(R.id.right_btn).performClick();
        assertTrue(StartRun.waitFor(() -> BackendServer.received("messagebox.messageNewList").size() == 2));
        assertEquals("kf_2011102716210000,kf_3001",
                BackendServer.received("xiaoneng.venderInfos").get(1).param("settingIds"));
    }

    private static XNMessage chat(String settingId) {
        XNMessage chat = new XNMessage();
        chat.setSettingId(settingId);
        chat.setContent("您好");
        chat.setTime("2024-05-01 10:00:00");
        return chat;
    }

    private static List<String> contents(ListAdapter adapter) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MessageBoxCommonBean) {
                contents.add(((MessageBoxCommonBean) item).getContent());
            }
        }
        return contents;
    }
}
