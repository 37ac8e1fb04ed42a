package com.brabevel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.backend.BackendServer;

/**
 * Me (tab 4, CustomerFragment): for the signed-in user the centre shows the balance and the
 * refund balance the server holds for that user; its feedback entry opens the questionnaire the
 * server names for that user in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {

    @Before
    public void startBackend() {
        StartRun.backend();
    }

    @After
    public void stopBackend() {
        StartRun.reset();
        AppUtil.saveUser(null);
    }

    @Test
    public void theMeTabShowsTheSignedInUsersAccount() {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        JSONObject user = BackendServer.state().user();
        user.put("userAccount", "256.75");
        user.put("rebackCount", "3.5");
        StartRun.signIn();

        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        // Robolectric's TabHost shadow keeps the tab buttons out of the TabWidget, so the tab is
        // chosen the way its button chooses it.
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(4);

        assertTrue(StartRun.visibleTexts(main).toString(), StartRun.waitForText(main, "¥256.75", false));
        assertTrue(StartRun.visibleTexts(main).contains("¥3.5"));
        assertEquals("token-u10001", BackendServer.received("usercentre.userCentreInfo").get(0).param("token"));

        main.findViewById(R.id.suggestion_view).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(user.getString("qnaireUrl"), feedback.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
