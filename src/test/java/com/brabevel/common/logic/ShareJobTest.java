/*
 * Opens the live detail page for live 91 against BackendServer, taps its share icon and checks two
 * things: the ShareActivity start carries the title the server answered with, and the server
 * received the live's id. The @Before and @After pair starts the server as the app's proxy and
 * resets it, so each test begins from the server's seed.
 */
package com.brabevel.common.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.ui.activity.ShareActivity;
import com.brabevel.mall.hcv.LiveDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * Share (ShareHelper's button on the live page): the share content comes from wechat.share for the
 * live the page shows, and the share menu opens with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Before
    public void startBackend() {
        StartRun.backend();
    }

    @After
    public void stopBackend() {
        StartRun.reset();
    }

    @Test
    public void theShareButtonOpensTheMenuWithTheServersContent() {
        Intent intent = new Intent(StartRun.app(), LiveDetailActivity.class).putExtra("id", 91);
        LiveDetailActivity activity = (LiveDetailActivity) StartRun.open(intent);

        activity.findViewById(R.id.right2_image).performClick();
        // The share content is fetched from the server first, so the menu's start appears only
        // once that answer is handled; waitForValue idles the looper until sharing finds the
        // start, or gives null after its wait.
        Intent share = StartRun.waitForValue(() -> sharing(activity));
        assertNotNull("menu opened", share);

        assertEquals("丙肝能治愈吗", share.getStringExtra(ShareActivity.EXTRA_SHARE_TITLE));
        assertEquals("91", BackendServer.received("wechat.share").get(0).param("id"));
    }

    /**
     * Reads the activity's started-intent queue until it finds a start naming ShareActivity; each
     * read removes what it returns, so the starts it skips are gone afterwards.
     */
    private static Intent sharing(LiveDetailActivity activity) {
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
             started = shadowOf(activity).getNextStartedActivity()) {
            if (ShareActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }
}
