/*
 * Login network calls and the work done after a login succeeds. fastLogin, login and
 * sendFastLoginCode all use sendRequest to AppConstants.ApiPaths.apiUrl with signing on and retry
 * off, while markMessagesRead is a plain GET. LoginResponseCallback parses the raw response, shows
 * a toast and passes a status-0 result to a LoginSuccessListener. handleLoginResult merges the
 * image and nickname into the user, stores it through AppUtil and preferences, then tells the
 * LoginView.
 */
package com.brabevel.common.logic;

import android.app.Activity;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.http.callback.DataCallback;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.common.bean.VerifyCodeEntity;
import com.brabevel.common.p.LoginPresenter;
import com.brabevel.common.v.LoginView;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.config.AppConstants;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class LoginApi extends ApiRequest {

    /**
     * Set only through setUserImage. handleLoginResult reads it only when the login type is not
     * FAST_LOGIN and the value is not empty.
     */
    private String userImage;

    /**
     * 快速登陆
     *
     * @param callback 请求回调
     */
    public <T> void fastLogin(String mobile, String smsCode, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("loginMobile", mobile);
        params.put("smsCode", smsCode);
        params.put("ip", SdkUtils.getIpAddress());
        // The last two flags are sign=true and isRetryAble=false, so a failed login request is not
        // sent again.
        sendRequest(AppConstants.ApiPaths.apiUrl, "fastlogin.login", params, callback, true, false);
    }

    /**
     * 设置消息中心消息已读
     */
    public <T> void markMessagesRead(DataCallback<T> callback) {
        getWithParams("messagebox.readyAll", newParams(), callback);
    }

    /**
     * 登录接口2
     *
     * @param userEmail   用户账户 手机号
     * @param password    登录密码，提交前加密
     * @param appId       作为 nickname 提交
     * @param platform    客户端识别码
     * @param machineCode 设备码
     * @param callback    请求回调
     */
    public <T> void login(String userEmail, String password, String appId, String platform, String machineCode, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("userName", userEmail);
        // The password goes out only in its SdkUtils.desEncryptBase64 form. The identity key is
        // always sent as an empty string.
        params.put("password", SdkUtils.desEncryptBase64(password));
        params.put("platform", platform);
        params.put("nickname", appId);
        params.put("equipmentNum", machineCode);
        params.put("identity", "");
        sendRequest(AppConstants.ApiPaths.apiUrl, "user.login", params, callback, true, false);
    }

    /**
     * 登录成功后的逻辑处理
     */
    public void handleLoginResult(LoginView view, RspLogin rspLogin, LoginPresenter.LOGIN_TYPE type) {
        // A null response is ignored: no user is saved, no preference is written and the view is
        // not told.
        if (rspLogin == null) {
            return;
        }
        GzUser gzUser = rspLogin.getUserInfo();
        if (gzUser == null) {
            // A missing user object is replaced by an empty one, so the image and nickname from
            // the response can still be saved.
            gzUser = new GzUser();
        }
        gzUser.setUser_image(rspLogin.getUserImage());
        gzUser.setNick_name(rspLogin.getNickName());
        if (type == LoginPresenter.LOGIN_TYPE.FAST_LOGIN) {
            // The response is stored before the chat login because that call reads the nickname
            // from AppUtil.rspLogin.
            AppUtil.rspLogin = rspLogin;
            if (CollectCallbackHolder.listener != null) {
                CollectCallbackHolder.listener.onLogin();
            }
            Ntalker.getInstance().login(AppUtil.getUserId(view.getCurrentContext()), AppUtil.rspLogin.getNickName(), 0);
        } else if (!TextUtils.isEmpty(userImage)) {
            gzUser.setUser_image(userImage);
            rspLogin.setUserImage(userImage);
        }
        // The user is saved after the merge, so the saved user, the cached response and the JSON
        // under LOGIN_USER_INFO all hold the same image and nickname.
        AppUtil.saveUser(gzUser);
        AppUtil.rspLogin = rspLogin;
        rspLogin.setUserInfo(gzUser);

        // LABEL_CHANGED is set to true on every handled login, whatever its type.
        PreferenceUtils.putBoolean(JKApplication.getInstance(), "LABEL_CHANGED", true);
        PreferenceUtils.putPreference(JKApplication.getInstance(), "LOGIN_USER_INFO",
                JSON.toJSONString(rspLogin));
        view.loginSuccess(rspLogin, type);
    }

    public LoginResponseCallback createLoginCallback(
            LoginView view,
            LoginSuccessListener loginSuccessListener) {
        // The view's current context is passed as the Activity that ResponseCallback needs.
        return new LoginResponseCallback(
                view,
                loginSuccessListener,
                view.getCurrentContext());
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public class LoginResponseCallback extends com.brabevel.common.network.ResponseCallback<RspLogin> {

        private LoginSuccessListener listener;
        private LoginView loginView;

        LoginResponseCallback(LoginView loginView, LoginSuccessListener listener, Activity activity) {
            super(activity);
            this.listener = listener;
            this.loginView = loginView;
        }

        @Override
        public String dialogMsg() {
            return "登录中...";
        }

        @Override
        public void onFinish(String content) {
            // The base handling runs first. Then the body is parsed as RspLogin, and if its status
            // is not 0 it is parsed a second time as VerifyCodeEntity to read the error text.
            super.onFinish(content);

            // An empty body gives no toast and no listener call.
            if (!TextUtils.isEmpty(content)) {
                RspLogin rspLogin = JSON.parseObject(content, RspLogin.class);
                // Only status 0 counts as success. For example, status 1 shows errorEntity.error
                // as the toast instead.
                if (rspLogin.getStatus() == 0) {
                    UiUtils.showToast(loginView.getCurrentContext(), "登录成功");
                    if (listener != null) {
                        listener.next(rspLogin);
                    }
                } else {
                    VerifyCodeEntity errorEntity = JSON.parseObject(content, VerifyCodeEntity.class);
                    UiUtils.showToast(loginView.getCurrentContext(), errorEntity.error);
                }
            }
        }

        @Override
        public void onSuccess(RspLogin t) {
            // onLoginSuccess only forwards to the base onSuccess, so overriding it changes what
            // happens to the parsed result.
            onLoginSuccess(t);
        }

        public void onLoginSuccess(RspLogin data) {
            super.onSuccess(data);
        }
    }

    /**
     * 登录获取验证码接口
     *
     * @param phone    手机号
     * @param callback 请求回调
     * @param <T>      数据类型
     */
    public <T> void sendFastLoginCode(String phone, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("loginMobile", phone);
        params.put("ip", SdkUtils.getIpAddress());
        // Sends the same loginMobile and ip keys that fastLogin later sends together with the
        // code, on the same signed path with no retry.
        sendRequest(AppConstants.ApiPaths.apiUrl, "fastlogin.code", params, callback, true, false);
    }

}
