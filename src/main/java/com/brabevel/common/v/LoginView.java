/*
 * View contract for a login screen driven by LoginPresenter: the presenter reads the phone number,
 * code or password and login type from it, checks input through it, and reports progress, toasts,
 * countdown and the login result back.
 */
package com.brabevel.common.v;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jk360.android.core.vp.IView;
import com.brabevel.common.p.LoginPresenter;
import com.brabevel.sdk.net.bean.RspLogin;

public interface LoginView extends IView<LoginPresenter> {

    /**
     * 设置登录按钮的状态
     *
     * @param isEnable 是否可用
     */
    void setButtonStatus(boolean isEnable);

    /**
     * 清理文字
     */
    void clearText();

    Bundle getBundle();

    /**
     * 需要显示微信登录
     */
    void showWeChatLogin();

    /**
     * 需要显示QQ登录
     */
    void showQQLogin();

    /**
     * 切换登录类型
     */
    void switchingLoginType();

    /**
     * 对用户输入的内容做合法验证
     * @return
     */
    boolean verifyUserInput();

    /**
     * 获取目前的登录类型
     * @return
     */
    LoginPresenter.LOGIN_TYPE getLoginType();

    /**
     * 获取验证码或密码
     * @return
     */
    String getVerifyCodeOrPassWord();

    /**
     * 获取手机号
     * @return
     */
    String getPhoneNo();

    /**
     * Exposes the verification-code control itself so the presenter can change it directly.
     */
    TextView getVerifyCodeAction();

    void showProgress(String message);

    void dismissProgress();

    /**
     * 展示Toast
     */
    void showToast(String message);

    /**
     * 验证码倒计时
     * @param currentTime
     */
    void countDown(int currentTime);

    /**
     * First success callback, carrying the login response together with the login type that
     * produced it.
     */
    void loginSuccess(RspLogin token, LoginPresenter.LOGIN_TYPE type);

    /**
     * Second success callback, carrying a target string, a flag and an Intent besides the login
     * response.
     */
    void commonLoginSuccess(String toMain, int flag, Intent intent, RspLogin rspObject);

}
