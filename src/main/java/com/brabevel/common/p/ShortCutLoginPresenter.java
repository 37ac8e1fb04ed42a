/*
 * Runs four quick sign-in routes (QQ, WeChat, Alipay and a web page), each of the first three
 * ending in LoginApi.login with a callback from getCallback. For QQ, qqLogin lazily creates the
 * Tencent instance and logs in through qqLoginListener, which stores the token and openid and then
 * calls updateUserInfo to fetch the profile. For WeChat, wxLogin registers the app and a one-shot
 * receiver, then sends an auth request; the receiver passes the returned authid to login. For
 * Alipay, aliLogin asks for a sign, and onSuccess runs authorisation on a worker thread, posts the
 * auth code, and logs in with the returned user id.
 */
package com.brabevel.common.p;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.jk360.android.core.base.CommonActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brabevel.common.logic.LoginApi;
import com.brabevel.common.v.LoginView;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.net.api.AlipayLoginCodeApi;
import com.brabevel.sdk.net.api.AlipayLoginSignApi;
import com.brabevel.sdk.net.bean.RspAliCode;
import com.brabevel.sdk.net.bean.RspAliSign;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.common.network.ResponseCallback;

import org.json.JSONObject;

/**
 * 快速登陆
 */
public class ShortCutLoginPresenter implements IResponseListener {
    private IWXAPI wxApi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private boolean wxIsLogin;
    private LoginView loginView;
    private LoginApi mLoginManager;
    private Tencent tencent;

    /**
     * Stays null until initQQLogin fills it, so the Tencent instance is always built with the
     * value assigned there.
     */
    private String mAppId;
    private UserInfo info;
    /**
     * Only the view and LoginApi are set here; the WeChat API and Tencent instance are created
     * lazily by the login methods.
     */
    ShortCutLoginPresenter(LoginView view, LoginApi loginManager){
        loginView = view;
        mLoginManager = loginManager;
    }

    /**
     * Reuses an existing Tencent instance, so a session set up earlier survives later qqLogin
     * calls.
     */
    private void initQQLogin(){
        if(mAppId == null){
            mAppId = "YOUR_QQ_APP_ID";
        }
        if(tencent == null)
        {
            tencent = Tencent.createInstance(mAppId, loginView.getCurrentContext());
        }
    }
    /**
     * The response is cast straight to JSONObject; on a null or empty object the user gets a toast
     * and progress is dismissed, while on success progress stays up until the profile fetch or
     * login ends.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if(null == response){
                loginView.showToast("登录失败");
                loginView.dismissProgress();
                return;
            }
            JSONObject jsonResponse = (JSONObject)response;
            if(jsonResponse.length() == 0){
                loginView.showToast("登录失败");
                loginView.dismissProgress();
            }
            else{
                initOpenidAndToken(jsonResponse);
                updateUserInfo();
            }
        }

        @Override
        public void onError(UiError e) {
            loginView.showToast("登录失败");
            loginView.dismissProgress();
        }

        @Override
        public void onCancel() {
            loginView.dismissProgress();
        }
    };
    /**
     * Hands out the same listener instance that qqLogin passes to Tencent.login, so results routed
     * through it reach this presenter.
     */
    IUiListener getQQLoginListener(){
        return qqLoginListener;
    }
    /**
     * All three keys must be present and non-empty; a missing key makes getString throw, which is
     * swallowed and leaves the session unchanged, so updateUserInfo's isSessionValid check then
     * does nothing.
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }
    /**
     * With a still-valid session the login screen is skipped and the profile is fetched directly.
     */
    void qqLogin(){
        initQQLogin();
        if(!tencent.isSessionValid())
        {
            tencent.login(loginView.getCurrentContext(), "all", qqLoginListener);
        }
        else
        {
            updateUserInfo();
        }
    }
    /**
     * If there is no valid session this returns silently, without a toast or dismissing progress.
     */
    private void updateUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            CommonActivity activity = loginView.getCurrentContext();
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    loginView.showToast("登录失败");
                    loginView.dismissProgress();
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject)response;
                    String nickname = null;
                    try
                    {
                        // The has() check returns null instead of throwing for a missing key; an
                        // empty or missing nickname aborts the login with a toast.
                        nickname = json.has("nickname") ? json.getString("nickname") : null;
                    }catch (Exception ignored){}
                    if(TextUtils.isEmpty(nickname)){
                        loginView.showToast("获取用户昵称失败");
                        loginView.dismissProgress();
                    }
                    else{
                        String headImageUrl = null;
                        try
                        {
                            headImageUrl = json.has("figureurl_qq_2") ? json.getString("figureurl_qq_2"):null;
                        }
                        catch (Exception ignored){
                        }
                        // The head image is optional and may be null here; it is stored on the
                        // manager before the login request is sent.
                        mLoginManager.setUserImage(headImageUrl);
                        // Logs in with the QQ openid as the account, the nickname, the literal
                        // type "2" and the device token.
                        mLoginManager.login(tencent.getOpenId(), "", nickname, "2", AppUtil.getDeviceToken(activity), getCallback());
                    }
                }

                @Override
                public void onCancel() {
                    loginView.dismissProgress();
                }
            };
            info = new UserInfo(activity, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }
    /**************************微信**************************************/
    private void regToWx() {
        // A new IWXAPI is created and registered on every wxLogin call.
        wxApi = WXAPIFactory.createWXAPI(loginView.getCurrentContext(), APP_ID);
        wxApi.registerApp(APP_ID);
    }

    void wxLogin() {
        regToWx();
        if (!wxApi.isWXAppInstalled()) {
            // When WeChat is missing only a toast is shown; no receiver is registered and no
            // request is sent.
            loginView.showToast("您还没有安装微信，或版本太低");
        } else {
            loginView.showToast("正在登录...");
            wxIsLogin = true;
            initBroadcastReceiver();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "1433";
            wxApi.sendReq(req);
            DataCollector.track(loginView.getCurrentContext(), "login_wechat");
        }
    }
    private BroadcastReceiver wxLoginBroadcastReceiver;
    /**
     * Each call replaces wxLoginBroadcastReceiver with a new receiver registered on the current
     * activity; on API 33 and above it is not exported, so only broadcasts from this app reach it.
     */
    private void initBroadcastReceiver() {
        final CommonActivity currentContext = loginView.getCurrentContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WXLoginBroadcastIDForYiWang");
        wxLoginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("WXLoginBroadcastIDForYiWang")) {
                    String authid = intent.getStringExtra("authid");
                    // The authid from the broadcast is used as the account id, with empty password
                    // and nickname and the literal type "11".
                    mLoginManager.login(authid, "", "", "11", AppUtil.getDeviceToken(loginView.getCurrentContext()), getCallback());
                }
                // Unregistering inside onReceive makes the receiver one-shot; if no broadcast ever
                // arrives it stays registered on the activity.
                currentContext.unregisterReceiver(wxLoginBroadcastReceiver);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            currentContext.registerReceiver(wxLoginBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            currentContext.registerReceiver(wxLoginBroadcastReceiver, intentFilter);
        }
    }
    /**
     * 支付宝登录
    */

    void aliLogin(){
        // Passes this presenter as the listener, so the sign reply arrives in onSuccess or
        // onError.
        new AlipayLoginSignApi(this);
    }
    @Override
    public void onSuccess(Object data) {
        // Two stages: the sign response starts authorisation on a new thread, and the resulting
        // code response leads to LoginApi.login.
        if(data instanceof RspAliSign){
            final RspAliSign aliSign = RspAliSign.class.cast(data);
            Runnable authRunnable = (new java.lang.Runnable() {
                @Override
                public void run() {
                    // AuthTask.auth blocks until the Alipay flow returns, which is why it runs on
                    // its own thread rather than the caller's.
                    String authResult = new AuthTask(loginView.getCurrentContext()).auth(aliSign.getAlipayLoginSign());
                    String authCode = getAuthCode(authResult);
                    // If no auth code can be parsed the flow stops quietly, with no toast.
                    if(!TextUtils.isEmpty(authCode))
                    {
                        new AlipayLoginCodeApi(authCode,ShortCutLoginPresenter.this);
                    }
                }});

            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
        else if(data instanceof RspAliCode){
            RspAliCode rspAliCode = RspAliCode.class.cast(data);
            if(!TextUtils.isEmpty(rspAliCode.getAlipayUserId()))
            {
                String userNo = rspAliCode.getAlipayUserId();
                String name = userNo;
                // User ids longer than six characters are shortened by substring(length-6,
                // length-1): for "ABCDEFGHIJ" (10 chars) that is substring(4, 9), giving "EFGHI";
                // ids of six characters or fewer are used whole.
                if(userNo.length() > 6)
                {
                    name = userNo.substring(userNo.length()-6,userNo.length()-1);
                }
                String deviceToken = AppUtil.getDeviceToken(loginView.getCurrentContext());
                mLoginManager.login(userNo, "", name, "1", deviceToken, getCallback());
            }
            else
            {
                loginView.showToast("登录失败");
            }
        }

        // Runs for every response type, right after the auth thread starts, so progress is
        // dismissed before Alipay authorisation finishes.
        loginView.dismissProgress();
    }

    @Override
    public void onError(MResponse response) {
        loginView.showToast(response.getError());
        loginView.dismissProgress();
    }
    /**
     * Returns the text between auth_code=" and the next quote: for a;auth_code="ABC";b it returns
     * ABC, and it returns null when s is null or either marker is missing.
     */
    private String getAuthCode(String s){
        if (s != null)
        {
            int index = s.indexOf("auth_code=\"");
            if (index != -1){
                index += "auth_code=\"".length();
                int index_end = s.indexOf("\"", index);

                //如果找不到结束的‘"’则不能再得到可用的用户数据，索性就不给了。
                if (index_end != -1)
                {
                    return s.substring(index, index_end);
                }
            }
        }
        return null;
    }
    void qiHooLogin(){
        // Only opens the web page at UrlConfig.qhUnionLoginUrl; no result comes back to this
        // presenter.
        loginView.getCurrentContext().startActivity(WebViewActivity.createUrlIntent(loginView.getCurrentContext(), UrlConfig.qhUnionLoginUrl));
    }
    private ResponseCallback<RspLogin> getCallback(){

        // A fresh callback is built per request; its result goes to handleLoginResult tagged
        // SHORT_CUT_LOGIN.
        return mLoginManager.createLoginCallback(loginView,
                login -> mLoginManager.handleLoginResult(loginView, login, LoginPresenter.LOGIN_TYPE.SHORT_CUT_LOGIN));
    }
}
