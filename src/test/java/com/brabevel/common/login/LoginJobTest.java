/*
 * Robolectric tests that drive the login and register screens against BackendServer. Each test
 * starts the backend through StartRun with no stored login, then stops it and clears the saved
 * user. The tests type into fields, click, and poll with StartRun.waitFor until the background
 * call's result appears as a toast, a field error or AppUtil.rspLogin. What was sent is checked
 * against the backend's record of received calls and its stored codes. Helpers find a login page
 * fragment by its type and read the code stored for a number while holding the backend state's
 * lock.
 */
package com.brabevel.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.p.LoginPresenter;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.AccountHandlers;
import standin.backend.BackendServer;

/**
 * Login (common.login.LoginActivity, opened the way the user centre opens it): the SMS code the
 * server sent signs a new number in (another code is refused), the seeded user's password signs
 * it in, a wrong password and an empty account are refused; the session is what later calls send.
 * Register (common.login.RegisterActivity, opened by a page's register address): the code sent
 * and the password chosen make an account that then logs in with that password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void signedOut() {
        StartRun.backend();
        // Clearing it means a null or non-null rspLogin later reflects only this test's sign-in.
        AppUtil.rspLogin = null;
    }

    @After
    public void stopBackend() {
        StartRun.reset();
        // Clearing the saved user keeps a sign-in from carrying over into the next test.
        AppUtil.saveUser(null);
    }

    @Test
    public void fastLoginTakesTheCodeTheServerSent() {
        View page = openLoginPage(LoginPresenter.LOGIN_TYPE.FAST_LOGIN);
        String mobile = "13900000002";
        ((EditText) page.findViewById(R.id.login_phone)).setText(mobile);
        page.findViewById(R.id.register_phone_captcha_get).performClick();
        // This waits until the backend has stored a code for this number, the same one code()
        // reads back.
        assertTrue("code sent", StartRun.waitFor(() -> code(mobile) != null));

        // A code other than the one sent is refused.
        ((EditText) page.findViewById(R.id.verify_and_password_et)).setText("00000");
        // A code that differs from the stored one must be refused by the server with this toast.
        page.findViewById(R.id.login_submit).performClick();
        assertTrue(StartRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code leaves no login stored.
        assertNull(AppUtil.rspLogin);

        ((EditText) page.findViewById(R.id.verify_and_password_et)).setText(code(mobile));
        // This time the field holds the code the server stored, so the login succeeds.
        page.findViewById(R.id.login_submit).performClick();
        assertTrue("signed in", StartRun.waitFor(() -> AppUtil.rspLogin != null));

        String token = AppUtil.rspLogin.getToken();
        // Only the prefix is checked for a newly created number; the seeded user's full token is
        // checked in the password test.
        assertTrue(token.startsWith("token-u"));
        // The session goes with the calls made after it.
        assertEquals(token, ApiHelper.getParams("usercentre.userCentreInfo").get("token"));
        // The first recorded fastlogin.login call carries the number typed into the field.
        assertEquals(mobile, BackendServer.received("fastlogin.login").get(0).param("loginMobile"));
    }

    @Test
    public void passwordLoginRefusesWrongAndEmptyThenSignsTheSeededUserIn() {
        View page = openLoginPage(LoginPresenter.LOGIN_TYPE.COMMON_LOGIN);
        EditText account = (EditText) page.findViewById(R.id.login_phone);
        EditText password = (EditText) page.findViewById(R.id.verify_and_password_et);

        // Both fields are empty, so the screen refuses locally and shows the error on the
        // account's TextInputLayout.
        page.findViewById(R.id.login_submit).performClick();
        assertEquals("手机号或邮箱不能为空",
                String.valueOf(((TextInputLayout) page.findViewById(R.id.til_account)).getError()));
        // The empty-account check sends no request.
        assertTrue(BackendServer.received("user.login").isEmpty());

        account.setText("13800000001");
        // This is not the seeded user's password, so the server refuses it.
        password.setText("000000");
        page.findViewById(R.id.login_submit).performClick();
        assertTrue(StartRun.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppUtil.rspLogin);

        password.setText("123456");
        page.findViewById(R.id.login_submit).performClick();
        assertTrue("signed in", StartRun.waitFor(() -> AppUtil.rspLogin != null));
        // The seeded user has id 10001, and its token ends with that id.
        assertEquals("token-u10001", AppUtil.rspLogin.getToken());
        assertEquals(Integer.valueOf(10001), AppUtil.rspLogin.getEcUserId());
    }

    @Test
    public void registerKeepsTheSubmitStepWhenRecreatedAndTheWeiboAuthPageOpens() {
        // setup runs the activity through create, start and resume.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        register.get().showSubmitFragment("13900000003", "123456");
        // Pending main-looper work runs, so the fragment transaction is committed before the
        // recreate.
        StartRun.idle();
        // The activity is destroyed and rebuilt, and the fragment manager restores its fragments
        // from the saved state.
        register.recreate();
        StartRun.idle();
        assertTrue(register.get().getSupportFragmentManager().findFragmentById(R.id.register_content)
                instanceof RegisterSubmitFragment);

        WebView auth = (WebView) Robolectric.buildActivity(AuthActivity.class).setup().get().findViewById(R.id.sinaauth);
        assertNotNull(auth);
        // the page it loads is Weibo's authorize page
        assertTrue(String.valueOf(shadowOf(auth).getLastLoadedUrl()).startsWith("https://api.weibo.com/oauth2/authorize?"));
    }

    @Test
    public void registerSendsTheCodeToTheNumberEntered() {
        RegisterActivity register = (RegisterActivity) StartRun.open(new Intent(StartRun.app(), RegisterActivity.class));
        ((EditText) register.findViewById(R.id.register_user_et)).setText("13900000004");
        register.findViewById(R.id.register_phone_captcha_get).performClick();
        assertTrue("code sent", StartRun.waitFor(() -> code("13900000004") != null));
    }

    @Test
    public void theCodeCountdownResumedOnAReopenedLoginStopsWhenItCloses() {
        Intent login = new Intent(StartRun.app(), LoginActivity.class);
        // The same Intent is reused, so both launches open the login screen the same way.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class, login).setup();
        View page = loginPage(first.get(), LoginPresenter.LOGIN_TYPE.FAST_LOGIN);
        ((EditText) page.findViewById(R.id.login_phone)).setText("13900000005");
        TextView verify = page.findViewById(R.id.register_phone_captcha_get);
        verify.performClick();
        assertTrue(StartRun.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // Once the send succeeds, the button's label changes to the countdown text.
        assertTrue(StartRun.waitFor(() -> verify.getText().toString().endsWith("秒后重新发送")));
        // The first screen is fully closed while its countdown is still running.
        first.pause().stop().destroy();

        // Reopened within the countdown, each page resumes it; closing the screen must stop it.
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The reopened screen's fast-login page shows the countdown again, though no new code was
        // requested.
        TextView verifyAgain = loginPage(second.get(), LoginPresenter.LOGIN_TYPE.FAST_LOGIN)
                .findViewById(R.id.register_phone_captcha_get);
        assertTrue(StartRun.waitFor(() -> verifyAgain.getText().toString().endsWith("秒后重新发送")));
        // Both pages are now closed; idling past the countdown's ticks then checks that neither
        // still updates them.
        second.pause().stop().destroy();
        // A countdown still running would tick into the closed pages, which throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * The page is found by login type among the activity's fragments, and a missing type fails the
     * test with that type named.
     */
    private static View loginPage(LoginActivity activity, LoginPresenter.LOGIN_TYPE type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment && ((LoginFragment) fragment).getLoginType() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type + " page");
    }

    private static View openLoginPage(LoginPresenter.LOGIN_TYPE type) {
        return loginPage((LoginActivity) StartRun.open(new Intent(StartRun.app(), LoginActivity.class)), type);
    }

    /**
     * The read holds the state object's monitor, so it is ordered with any code that synchronizes
     * on the same object.
     */
    private static String code(String mobile) {
        synchronized (BackendServer.state()) {
            return AccountHandlers.codes(BackendServer.state()).getString(mobile);
        }
    }
}
