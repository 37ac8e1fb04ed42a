package com.brabevel.common.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.mall.hcv.LiveDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * Share (ShareHelper's button on the live page): the share content comes from wechat.share for the
 * live the page shows, and the share menu opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        BackendServer.useAsProxy();
    }

    @Before
    public void application() {
    }

    @Test
    public void theShareButtonOpensTheMenuWithTheServersContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", 91);
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.right2_image).performClick();
        Intent[] share = new Intent[1];
        assertTrue("menu opened", waitFor(() -> (share[0] = sharing(activity)) != null));

        assertEquals("丙肝能治愈吗", share[0].getStringExtra(ShareActivity.EXTRA_SHARE_TITLE));
        assertEquals("91", BackendServer.received("wechat.share").get(0).param("id"));
    }

    private static Intent sharing(LiveDetailActivity activity) {
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
             started = shadowOf(activity).getNextStartedActivity()) {
            if (ShareActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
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
