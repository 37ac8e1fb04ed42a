package com.brabevel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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
        BackendServer.useAsProxy();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        AppUtil.rspLogin = null;
    }

    @Test
    public void theMeTabShowsTheSignedInUsersAccount() {
        PreferenceUtils.putBoolean(StartRun.app(), "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        RspLogin login = new RspLogin();
        login.setId("u10001");
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;

        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(4);

        assertTrue(StartRun.waitFor(() -> StartRun.visibleTexts(main).contains("¥128.50"), Duration.ofSeconds(5)));
        assertTrue(StartRun.visibleTexts(main).contains("¥12.00"));
        assertEquals("token-u10001", BackendServer.received("usercentre.userCentreInfo").get(0).param("token"));

        main.findViewById(R.id.suggestion_view).performClick();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(BackendServer.state().user().getString("qnaireUrl"), feedback.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
