/*
 * Checks AppUtil's request token and login state by setting the static rspLogin directly, with no
 * back end. assertToken splits a token into a 32-character md5 and the trailing seconds, then
 * recomputes the md5 from those seconds, the expected user part and the salt. tearDown clears
 * rspLogin so later tests start signed out.
 */
package com.brabevel.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brabevel.sdk.net.bean.RspLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The doctor API's request token (md5 of the seconds, the user part and the salt, then the seconds)
 * and the signed-in state that chooses the user part.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilSignTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        AppUtil.rspLogin = null;
    }

    private static void assertToken(String token, String userPart) {
        // Everything after the first 32 characters, the length of an md5 hex string, is the
        // seconds.
        String seconds = token.substring(32);
        long now = System.currentTimeMillis() / 1000;
        // Allows under 5 seconds between building the token and this check: a token stamped 1000
        // passes while now is 1004 and fails at 1005.
        assertTrue(Math.abs(now - Long.parseLong(seconds)) < 5);
        assertEquals(StringUtil.md5(seconds + userPart + "YOUR_TOKEN_SALT"), token.substring(0, 32));
    }

    @Test
    public void tokenCarriesTheUserOnlyWhenSignedIn() {
        AppUtil.rspLogin = null;
        assertFalse(AppUtil.isLogin());
        assertEquals("", AppUtil.getUserId(context));
        // Signed out, both builders use # as the user part.
        assertToken(AppUtil.buildSign(), "#");
        assertToken(AppUtil.buildSignWithUser(context), "#");

        RspLogin login = new RspLogin();
        login.setId("42");
        login.setToken("t-1");
        AppUtil.rspLogin = login;
        assertTrue(AppUtil.isLogin());
        assertEquals("42", AppUtil.getUserId(context));
        assertEquals("t-1", AppUtil.getToken(context));
        assertToken(AppUtil.buildSignWithUser(context), "42");
        // buildSign keeps # even when signed in; only buildSignWithUser puts in the user id 42.
        assertToken(AppUtil.buildSign(), "#");
    }
}
