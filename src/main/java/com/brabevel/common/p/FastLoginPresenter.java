/*
 * Runs SMS-code login: one call sends a code to the phone number the view provides, the other logs
 * in with that number and the entered code. Both calls build their callback through LoginApi's
 * factory, with the success handler as a lambda.
 */
package com.brabevel.common.p;

import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.logic.LoginApi;
import com.brabevel.common.v.LoginView;

public class FastLoginPresenter {

    private LoginView loginView;
    private LoginApi mLoginManager;

    /**
     * Package-private, so only classes in this package can create it.
     */
    FastLoginPresenter(LoginView loginView, LoginApi loginManager) {
        this.loginView = loginView;
        this.mLoginManager = loginManager;
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        mLoginManager.sendFastLoginCode(loginView.getPhoneNo(), mLoginManager.createLoginCallback(loginView, rspLogin -> {
            UiUtils.showShortToast(loginView.getCurrentContext(), "验证码发送成功");
            // The 90-second countdown starts only after a successful send.
            loginView.countDown(90);
        }));
    }

    /**
     * 快捷登录
     */
    public void login() {
        mLoginManager.fastLogin(loginView.getPhoneNo(), loginView.getVerifyCodeOrPassWord(),
                mLoginManager.createLoginCallback(loginView, rspLogin -> {
                    UiUtils.showShortToast(loginView.getCurrentContext(), "登录成功");
                    // Saving the login result is left to LoginApi, tagged as a fast login.
                    mLoginManager.handleLoginResult(loginView, rspLogin, LoginPresenter.LOGIN_TYPE.FAST_LOGIN);
                }));
    }
}
