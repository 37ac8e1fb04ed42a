package com.brabevel.mall.hcv;

import static com.brabevel.cobra.FindDoctorTest.findText;
import static com.brabevel.cobra.FindDoctorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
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
        BackendServer.useAsProxy();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void listShowsTheBroadcastsAndABroadcastTakesACommentAndALike() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.routeWithTracking(host, 16, "", "", "", "", 0);
        Intent listIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(LiveActivity.class, listIntent).setup().get();
        assertNotNull("the list shows a broadcast",
                waitFor(() -> findText(list.getWindow().getDecorView(), "丙肝能治愈吗")));

        LinkRouter.routeWithTracking(host, 15, "91", "", "", "", 0);
        Intent detailIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(LiveDetailActivity.class, detailIntent).setup().get();
        assertNotNull("the detail shows the broadcast's doctor",
                waitFor(() -> findText(detail.getWindow().getDecorView(), "王建国")));

        EditText input = waitFor(() -> (EditText) detail.findViewById(R.id.content));
        input.setText("讲得很清楚");
        detail.findViewById(R.id.submit_btn).performClick();
        assertNotNull("the input is emptied and the new comment listed", waitFor(() -> input.getText().length() == 0
                ? findText(detail.getWindow().getDecorView(), "讲得很清楚") : null));
        assertEquals("91", BackendServer.received("/api/live/addComment").get(0).param("liveId"));

        detail.findViewById(R.id.likeBtn).performClick();
        TextView likeCount = detail.findViewById(R.id.likeCount);
        assertNotNull("the like count goes up", waitFor(() -> "9".contentEquals(likeCount.getText()) ? likeCount : null));
    }
}
