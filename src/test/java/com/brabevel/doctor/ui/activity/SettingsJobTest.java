/*
 * Exercises the settings screen two ways. Opened directly, it checks that signing out clears both
 * the in-memory login and the stored user info. Reached from the launcher through the me tab, it
 * checks the row labels and that the terms row starts WebViewActivity. setUp starts the back end,
 * signs in, saves a user and writes the login reply into preferences under LOGIN_USER_INFO, which
 * is what sign-out must erase; tearDown resets and clears the saved user.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.sdk.bean.GzUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

/**
 * Settings (SettingsActivity, opened from the me tab's settings button): its rows name what they
 * open; the return-of-goods entry shows the page the server names; signing out ends the session for
 * good, also for the next start that reads the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Application used to read and write preferences in both setUp and the tests.
     */
    private JKApplication application;

    @Before
    public void signedIn() {
        StartRun.backend();
        application = JKApplication.getInstance();
        StartRun.signIn();
        // Saving a user and storing rspLogin as JSON makes the session persisted, not only held in
        // memory.
        AppUtil.saveUser(new GzUser());
        PreferenceUtils.putPreference(application, AppUtil.LOGIN_USER_INFO, JSON.toJSONString(AppUtil.rspLogin));
    }

    @After
    public void signedOut() {
        StartRun.reset();
        AppUtil.saveUser(null);
    }

    @Test
    public void signingOutEndsTheStoredSession() {
        SettingsActivity activity = (SettingsActivity) StartRun.open(new Intent(StartRun.app(), SettingsActivity.class));
        // The return-of-goods entry shows once the server has named its page.
        assertTrue(StartRun.waitFor(() -> activity.findViewById(R.id.item_return_of_goods).getVisibility() == View.VISIBLE));
        View logout = activity.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // Lets the sign-out's queued work run before the checks.
        StartRun.idle();

        // The toast uses its own view, so the text is read from its tvMsg child.
        assertEquals("退出成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(View.GONE, logout.getVisibility());
        assertFalse(AppUtil.isLogin());
        // Either a missing or an empty stored value counts as signed out.
        assertTrue(PreferenceUtils.getStringOrNull(application, AppUtil.LOGIN_USER_INFO) == null
                || PreferenceUtils.getStringOrNull(application, AppUtil.LOGIN_USER_INFO).isEmpty());
    }

    @Test
    public void theSettingsFromTheMeTabNameTheirRows() {
        // Marking the app as opened before and removing the start ad from the back end state lets
        // StartRun.start end on the main screen, the last entry of its list.
        PreferenceUtils.putBoolean(application, "is_first_open_app", false);
        BackendServer.state().data().remove("startAd");
        List<Activity> screens = StartRun.start();
        Activity main = screens.get(screens.size() - 1);
        ((TabHost) main.findViewById(R.id.tab_host)).setCurrentTab(4);
        StartRun.idle();
        main.findViewById(R.id.setting_btn).performClick();
        SettingsActivity settings = StartRun.openNext(main, SettingsActivity.class);

        assertTrue(StartRun.waitForText(settings, "退换货说明", false));
        // The failure message lists the visible texts, so a missing row is easy to spot.
        assertTrue(StartRun.visibleTexts(settings).toString(), StartRun.visibleTexts(settings).containsAll(Arrays.asList(
                "客服电话", "400-000-0000", "服务条款", "清除缓存", "检查更新", "给我们评分", "分享给好友")));
        StartRun.clickText(settings, "服务条款");
        // Only the next started intent is checked; the terms page itself is never loaded.
        assertEquals(WebViewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
