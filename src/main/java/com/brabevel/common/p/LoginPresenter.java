/*
 * Drives a login screen. attachV builds one LoginApi and shares it with the fast-login and
 * shortcut-login helpers. login and getVerifyCode check the view's input before delegating, and
 * the third-party login methods forward to the shortcut helper. doLoginLaterAction decides, after
 * a successful login, where to go next from the view's bundle.
 */
package com.brabevel.common.p;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.InstallUtil;
import com.jk360.android.core.vp.XPresent;
import com.tencent.tauth.IUiListener;
import com.brabevel.common.logic.LoginApi;
import com.brabevel.common.v.LoginView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.sdk.net.bean.RspLogin;

import java.io.Serializable;

public class LoginPresenter extends XPresent<LoginView> {

    /**
     * FAST_LOGIN uses a phone hint and shows the verify code, and COMMON_LOGIN uses a
     * phone-or-email hint without it. SHORT_CUT_LOGIN uses the empty constructor, so
     * showVerifyCode is false and userNameHint is null.
     */
    public enum LOGIN_TYPE implements Serializable {
        FAST_LOGIN("手机号", true),
        COMMON_LOGIN("手机号或邮箱", false),
        SHORT_CUT_LOGIN;
        public boolean showVerifyCode;
        public String userNameHint;

        LOGIN_TYPE(String currentName, boolean kRandomCode) {
            showVerifyCode = kRandomCode;
            userNameHint = currentName;
        }

        LOGIN_TYPE() {
        }
    }

    /**
     * All three fields are created in attachV and used by every public action, so no action may
     * run before a view is attached.
     */
    private LoginApi mLoginManager;
    private FastLoginPresenter mFastLogin;
    private ShortCutLoginPresenter mShortCurLogin;

    @Override
    public void attachV(LoginView view) {
        super.attachV(view);
        mLoginManager = new LoginApi();
        mShortCurLogin = new ShortCutLoginPresenter(view, mLoginManager);
        mFastLogin = new FastLoginPresenter(view, mLoginManager);

    }

    public void login() {
        if (getV().verifyUserInput()) {
            // Every type except FAST_LOGIN goes through LoginApi.login, and its result is handled as
            // COMMON_LOGIN.
            if (getV().getLoginType() == LOGIN_TYPE.FAST_LOGIN) {
                mFastLogin.login();
            } else {
                // The third and fourth arguments are fixed at "" and "0". The callback passes its
                // boolean result to handleLoginResult tagged as COMMON_LOGIN.
                mLoginManager.login(
                        getV().getPhoneNo(),
                        getV().getVerifyCodeOrPassWord(),
                        "",
                        "0",
                        AppUtil.getDeviceToken(getV().getCurrentContext()),
                        mLoginManager.createLoginCallback(getV(), aBoolean -> mLoginManager.handleLoginResult(getV(), aBoolean, LOGIN_TYPE.COMMON_LOGIN))
                );
            }
        }
    }

    /**
     * The code is always requested through the fast-login helper, whatever the current login type.
     */
    public void getVerifyCode() {
        if (getV().verifyUserInput()) {
            mFastLogin.getVerifyCode();
        }
    }


    /**
     * "url" is read first, and "RETURN_URL" is used only when it is absent, which also sets
     * returnUrl. When a bundle exists, map2Hm2 comes from Bundle.getInt and so defaults to 0; it
     * stays -1 only without a bundle.
     */
    public void doLoginLaterAction(RspLogin rspLogin) {
        String url = null;
        int map2Hm2 = -1;
        boolean returnUrl = false;
        Intent intent = null;
        Bundle bundle = getV().getBundle();
        if (bundle != null) {
            url = bundle.getString("url");
            map2Hm2 = bundle.getInt("USER_ACTION");
            if (url == null) {
                url = bundle.getString("RETURN_URL");
                if (url != null) {
                    returnUrl = true;
                }
            }
        }
        CommonActivity mBaseActivity = getV().getCurrentContext();
        // The nickname comes from AppUtil.rspLogin, not from the rspLogin parameter.
        Ntalker.getInstance().login(AppUtil.getUserId(mBaseActivity), AppUtil.rspLogin.getNickName(), 0);
        // A returned url goes back as a "RETURN_URL" extra on a new intent. A normal url is opened
        // at once with "EXTRA_DATA" and "EXTRA_TITLE", and intent stays null. An empty url does
        // neither.
        if (!TextUtils.isEmpty(url)) {
            if (returnUrl) {
                intent = new Intent();
                intent.putExtra("RETURN_URL", url);
            } else {
                ActivityRouter.openUrlWithData(mBaseActivity,
                        url,
                        bundle.getString("EXTRA_DATA"),
                        bundle.getString("EXTRA_TITLE"));
            }
        }
        // The view gets the url (possibly null), map2Hm2, the intent (null unless a return url was
        // found) and the response.
        getV().commonLoginSuccess(url, map2Hm2, intent, rspLogin);
    }


    public IUiListener getQQLoginListener() {
        return mShortCurLogin.getQQLoginListener();
    }


    private String getLoginProgressText() {
        return getV().getCurrentContext().getString(R.string.logining);
    }


    public void qqLogin() {
        mShortCurLogin.qqLogin();
    }

    public void weChatLogin() {
        mShortCurLogin.wxLogin();
    }

    public void aliPayLogin() {
        mShortCurLogin.aliLogin();
    }

    public void qiHooLogin() {
        mShortCurLogin.qiHooLogin();
    }

    /**
     * Only shows the QQ and WeChat buttons when those apps are installed; it never hides them.
     */
    public void checkInstallStatus() {
        if (InstallUtil.isQQInstalled(getV().getCurrentContext())) {
            getV().showQQLogin();
        }
        if (InstallUtil.isWeChatInstalled(getV().getCurrentContext())) {
            getV().showWeChatLogin();
        }
    }
}
