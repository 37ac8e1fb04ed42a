/*
 * Routes numeric link types through LinkRouter from a bare host activity, without signing in. It
 * checks that the list and the detail open and show BackendServer's data. The test then posts a
 * comment and a like from the detail and waits for each to show on screen. Every check polls,
 * because the answers arrive asynchronously.
 */
package com.brabevel.mall.hcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.mall.home.LinkRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

/**
 * Job "live broadcasts": link type 16 opens the broadcast list with the stand-in's columns and
 * broadcasts; link type 15 opens one broadcast, whose comment tab posts a comment and a like.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @Before
    public void setUp() {
        StartRun.backend();
    }

    @After
    public void tearDown() {
        StartRun.reset();
    }

    @Test
    public void listShowsTheBroadcastsAndABroadcastTakesACommentAndALike() {
        // A bare activity to route from; openNext then opens whatever it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 16 needs no id, so the other routing arguments are left empty or 0.
        LinkRouter.routeWithTracking(host, 16, "", "", "", "", 0);
        Activity list = StartRun.openNext(host, LiveActivity.class);
        assertTrue("the list shows a broadcast", StartRun.waitForText(list, "丙肝能治愈吗", false));

        // Type 15 takes the broadcast id 91 as its first string argument.
        LinkRouter.routeWithTracking(host, 15, "91", "", "", "", 0);
        Activity detail = StartRun.openNext(host, LiveDetailActivity.class);
        assertTrue("the detail shows the broadcast's doctor", StartRun.waitForText(detail, "王建国", false));

        // The comment input belongs to a tab that may not be built yet, so it is awaited instead
        // of read once.
        EditText input = StartRun.waitForValue(() -> (EditText) detail.findViewById(R.id.content));
        input.setText("讲得很清楚");
        detail.findViewById(R.id.submit_btn).performClick();
        assertTrue("the input is emptied and the new comment listed", StartRun.waitFor(() -> input.getText().length() == 0
                && StartRun.findText(detail, "讲得很清楚") != null));
        // The comment request is recorded under its path and carries liveId 91.
        assertEquals("91", BackendServer.received("/api/live/addComment").get(0).param("liveId"));

        detail.findViewById(R.id.likeBtn).performClick();
        TextView likeCount = detail.findViewById(R.id.likeCount);
        // The count is polled until it reads 9 after the single like.
        assertTrue("the like count goes up", StartRun.waitFor(() -> "9".contentEquals(likeCount.getText())));
    }
}
