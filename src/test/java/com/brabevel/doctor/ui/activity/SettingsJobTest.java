package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings (SettingsActivity, opened from the me tab's settings button): signing out ends the
 * session for good, also for the next start that reads the stored one.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private JKApplication application;

    @Before
    public void signedIn() {
        application = JKApplication.getInstance();
        RspLogin login = new RspLogin();
        login.setId("u10001");
        login.setEcUserId(10001);
        login.setToken("token-u10001");
        AppUtil.rspLogin = login;
        AppUtil.saveUser(new GzUser());
        PreferenceUtils.putPreference(application, AppUtil.LOGIN_USER_INFO, JSON.toJSONString(login));
    }

    @Test
    public void signingOutEndsTheStoredSession() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        View logout = activity.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> toasts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            toasts.add(text(toast.getView()));
        }
        assertTrue(toasts.toString(), toasts.contains("退出成功"));
        assertEquals(View.GONE, logout.getVisibility());
        assertFalse(AppUtil.isLogin());
        assertTrue(PreferenceUtils.getStringOrNull(application, AppUtil.LOGIN_USER_INFO) == null
                || PreferenceUtils.getStringOrNull(application, AppUtil.LOGIN_USER_INFO).isEmpty());
    }

    /** The text the app's own toast view shows. */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
