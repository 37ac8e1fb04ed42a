package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.MessageBoxCommonBean;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * Message centre (MessageBoxActivity, opened the way the product page's message icon opens it):
 * each group shows the signed-in user's latest message from the server, and "all read" reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        BackendServer.useAsProxy();
    }

    @Before
    public void signedIn() {
        RspLogin login = new RspLogin();
        login.setId("u10001");
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
    }

    @Test
    public void groupsShowTheLatestMessagesAndAllReadReachesTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class);
        MessageBoxActivity activity = Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
        ListAdapter adapter = ((ListView) activity.getPullToRefreshListView().getRefreshableView()).getAdapter();

        assertTrue("groups shown", waitFor(() -> contents(adapter).contains("您的订单已发货")));
        // The consult and system groups come from messagebox.messageNewList.
        assertTrue(contents(adapter).contains("请按时服药"));
        assertTrue(contents(adapter).contains("系统将于今晚维护"));

        activity.findViewById(R.id.right_btn).performClick();
        assertTrue(waitFor(() -> !BackendServer.received("messagebox.readyAll").isEmpty()));
        assertEquals("token-u10001", BackendServer.received("messagebox.readyAll").get(0).param("token"));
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

    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }
}
