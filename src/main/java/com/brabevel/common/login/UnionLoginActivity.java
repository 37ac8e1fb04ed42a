/*
 * Provides a base screen for third-party sign-in: initViews wires the QQ, Weibo, WeChat, Alipay
 * and qihoo buttons, each provider flow obtains an identity, and requestLogin turns it into a
 * LoginApi call with this activity as listener. Results of provider activities come back through
 * onActivityResult, which passes them to the QQ and Weibo handlers, while WeChat answers arrive as
 * a broadcast caught by a one-shot receiver. A successful reply reaches onRequestSucceeded and is
 * handed to the subclass through onLogin. The Tencent client, IWXAPI and QQ app id are static and
 * shared by every instance, and initViews must run before any login method because it creates
 * them.
 */
package com.brabevel.common.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.doctor.utils.datacollect.DataCollector;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.api.AlipayLoginSignApi;
import com.brabevel.sdk.net.api.LoginApi;

import org.json.JSONObject;

/**
 * Subclasses supply a layout holding the union_* views that initViews looks up, and implement
 * onLogin to act on the server reply.
 */
public abstract class UnionLoginActivity extends BaseActivity implements IResponseListener {
    public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";
    private static final String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    /**
     * Only activity results carrying this request code are forwarded to the Weibo SsoHandler in
     * handleWeiboResult.
     */
    private static final int weiboRequestCode = 32973;
    private static String weiboRedirectUrl = UrlConfig.sinaCallbackUrl;
    public static final String LOGIN_TYPE_QQ = "2";
    public static final String LOGIN_TYPE_WEIBO = "9";
    public static String qqAppId;
    /**
     * Shared across instances and created once in initTencent; the static saveQqToken also writes
     * into it, so it must exist before that method runs.
     */
    public static Tencent tencent;
    private SsoHandler weiboSsoHandler;
    private UserInfo qqUserInfo;
    private String loginName;
    public static final String LOGIN_TYPE_WEIXIN = "11";
    public static IWXAPI wxApi;
    private static final String wxAppId = "YOUR_WX_APP_ID";
    public static final int REQUEST_CODE_WX = 0x88;
    /**
     * Raised in loginWx just before the authorization request goes out; this class never clears
     * it.
     */
    public static boolean wxLoginRequested = false;

    /**
     * Keeps the currently registered WeChat receiver so a repeated loginWx can unregister the
     * earlier one, and so the receiver can clear this field after firing.
     */
    private BroadcastReceiver wxLoginReceiver;
    public String avatarUrl = "";
    /**
     * Both requestLogin overloads set this to true before building a LoginApi.
     */
    public boolean requesting = true;
    private MyProgressDialog progressDialog2;
    private final String alipayLoginSign = ApiHelper.getMethodUrl("user.alipayLoginSign");

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
        // The progress dialog is closed first, then the raw response string is passed to onLogin
        // as its first argument together with loginName.
        dismissProgressDialog();
        onLogin(response, this.loginName);
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        dismissProgressDialog();
        ToastUtil.showToast(this, "");
    }

    @Override
    public void initViews() {
        // Must come before the QQ click listener can fire, since loginQq dereferences tencent
        // without a null check.
        this.initTencent();
        this.findViewById(R.id.union_qq_linear).setOnClickListener(v -> loginQq());
        this.findViewById(R.id.union_sina_linear).setOnClickListener(v -> loginWeibo());
        // Creates wxApi before the WeChat button can be tapped, because loginWx uses it directly.
        this.registerWx();
        this.findViewById(R.id.union_weixin_linear).setOnClickListener(v -> {
            loginWx();
        });
        // The Alipay entry shows only when SessionState.hasPayMode() is true; its listener below
        // is attached either way, but a GONE view receives no clicks.
        this.findViewById(R.id.union_alipay_linear).setVisibility(SessionState.hasPayMode() ? View.VISIBLE : View.GONE);
        this.findViewById(R.id.union_alipay_linear).setOnClickListener(v -> {
            loginAlipay();
        });
        this.findViewById(R.id.union_qihoo_linear).setOnClickListener(v -> {
            loginQihoo();
        });
    }

    private void loginQihoo() {
        // Sign-in here runs inside a web page; this activity gets no result back from it.
        this.startActivity(WebViewActivity.createUrlIntent(this, UrlConfig.qhUnionLoginUrl));
    }

    public void loginAlipay() {
        AlipayLoginSignApi alipayLoginSignApi = new AlipayLoginSignApi(this);
    }


    // ================================================ qq

    private class BaseUiListener implements IUiListener {

        /**
         * A null response or an empty JSON object counts as a failed login; only a non-empty
         * object reaches onResult.
         */
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                showToast("登录失败");
                dismissProgressDialog();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                showToast("登录失败");
                dismissProgressDialog();
                return;
            }
            onResult((JSONObject) response);
        }

        /**
         * Default handling only closes the dialog; qqLoginListener overrides it to save the token
         * and fetch the profile.
         */
        protected void onResult(JSONObject jsonObject) {
            dismissProgressDialog();
        }

        @Override
        public void onError(UiError e) {
            showToast("登录失败");
            dismissProgressDialog();
        }

        @Override
        public void onCancel() {
            dismissProgressDialog();
        }
    }

    /**
     * The token is stored on tencent before loadQqUserInfo runs, so that method's isSessionValid
     * check passes and getQQToken carries the new token.
     */
    IUiListener qqLoginListener = new BaseUiListener() {
        @Override
        protected void onResult(JSONObject jsonObject) {
            // 登录成功
            saveQqToken(jsonObject);
            loadQqUserInfo();
            dismissProgressDialog();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            dismissProgressDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both handlers; each ignores request codes that are not its own, and
        // super then sees the result as well.
        handleQqResult(requestCode, resultCode, data);
        handleWeiboResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTencent() {
        // The fallback id applies only if nothing has set the public static qqAppId before the
        // first initTencent call.
        if (qqAppId == null) {
            qqAppId = "YOUR_QQ_APP_ID";
        }
        if (tencent == null) {
            tencent = Tencent.createInstance(qqAppId, UnionLoginActivity.this);
        }
    }

    private void loadQqUserInfo() {
        // With no valid session nothing happens here: no toast is shown and the dialog is not
        // dismissed.
        if (tencent != null && tencent.isSessionValid()) {
            qqUserInfo = new UserInfo(this, tencent.getQQToken());
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onError(UiError e) {
                    showToast("登录失败");
                }

                @Override
                public void onComplete(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    // A missing key and a getString failure both leave null, and TextUtils.isEmpty
                    // treats null like "", so either path ends in the nickname failure toast.
                    String nickName = null;
                    try {
                        if (jsonObject.has("nickname")) {
                            nickName = jsonObject.getString("nickname");
                        }
                    } catch (Exception e) {
                        nickName = null;
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        showToast("获取用户昵称失败");
                        dismissProgressDialog();
                    } else {
                        // The avatar is optional: if the key is absent, avatarUrl becomes null and
                        // login still proceeds.
                        String pic = null;
                        try {
                            if (jsonObject.has("figureurl_qq_2")) {
                                pic = jsonObject.getString("figureurl_qq_2");
                            }
                        } catch (Exception e) {
                            pic = null;
                        }
                        setAvatarUrl(pic);
                        // Uses the six-argument overload with the QQ open id first, an empty
                        // string second and LOGIN_TYPE_QQ third.
                        requestLogin(tencent.getOpenId(), "", LOGIN_TYPE_QQ, nickName, AppUtil.getDeviceToken(UnionLoginActivity.this), UnionLoginActivity.this);
                    }
                }

                @Override
                public void onCancel() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void loginQq() {
        // A session still valid from an earlier login skips authorization and goes straight to the
        // profile fetch.
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", qqLoginListener);
        } else {
            loadQqUserInfo();
        }
    }

    /**
     * All three fields must be non-empty before anything is stored; a missing key makes getString
     * throw, and the swallowed exception leaves tencent unchanged. For example,
     * {"access_token":"a","expires_in":"","openid":"o"} stores nothing.
     */
    public static void saveQqToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    private void handleQqResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with data are forwarded, so a cancelled QQ activity never reaches
        // qqLoginListener from here.
        if (requestCode == 11101) {
            if (resultCode == Activity.RESULT_OK && tencent != null && data != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            }
        }
    }


    // ========================================= weibo

    private void loginWeibo() {
        // A fresh AuthInfo and SsoHandler are built on every tap; the handler is kept in a field
        // so handleWeiboResult can pass the activity result back to it.
        AuthInfo authInfo = new AuthInfo(this,
                weiboAppKey, weiboRedirectUrl, "");
        weiboSsoHandler = new SsoHandler(UnionLoginActivity.this, authInfo);

        weiboSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                String uid = values.getString("uid");
                // If uid is null or not numeric, parseLong throws and the id stays 0; for uid
                // "abc" the profile request and login are sent with 0.
                long uidLong = 0;
                try {
                    uidLong = Long.parseLong(uid);
                } catch (Exception e) {

                }
                String access_token = values.getString("access_token");

                final long finalUidLong = uidLong;
                // fetchWeiboUser waits for the request's returned string, so it runs off the main
                // thread here.
                new Thread() {
                    @Override
                    public void run() {
                        fetchWeiboUser(finalUidLong, access_token);
                    }
                }.start();
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }

            @Override
            public void onWeiboException(WeiboException e) {
                showToast("微博登录失败");
                dismissProgressDialog();
            }
        });
    }

    private void fetchWeiboUser(long finalUidLong, String access_token) {
        WeiboParameters params = new WeiboParameters(access_token);
        params.put("uid", finalUidLong); //用户id
        params.put("access_token", access_token);
        // 对Weibo API发起请求
        String response = null;
        try {
            // The request result is returned directly as a string; any exception leaves response
            // null and falls into the failure branch below.
            response = new AsyncWeiboRunner(this).request("https://api.weibo.com/2/users/show.json", params, "GET");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (response == null) {
            showToast("微博登录失败");
            dismissProgressDialog();
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
            } catch (Exception e) {
                jsonObject = null;
            }
            if (jsonObject == null) {
                showToast("获取用户信息失败");
                dismissProgressDialog();
            } else {
                String name = null;
                try {
                    if (jsonObject.has("name")) {
                        name = jsonObject.getString("name");
                    }
                } catch (Exception e) {
                    name = null;
                }
                if (TextUtils.isEmpty(name)) {
                    showToast("获取用户昵称失败");
                    dismissProgressDialog();
                } else {
                    String profile_image_url = null;
                    try {
                        if (jsonObject.has("profile_image_url")) {
                            profile_image_url = jsonObject.getString("profile_image_url");
                        }
                    } catch (Exception e) {
                        profile_image_url = null;
                    }
                    setAvatarUrl(profile_image_url);
                    // Uses the seven-argument overload: uid string, access token, an empty string,
                    // LOGIN_TYPE_WEIBO, then the screen name.
                    requestLogin(String.valueOf(finalUidLong), access_token, "", LOGIN_TYPE_WEIBO, name, AppUtil.getDeviceToken(this), this);
                }
            }
        }
    }

    private void handleWeiboResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == weiboRequestCode) {
            // As with QQ, only RESULT_OK results are forwarded to the SsoHandler.
            if (resultCode == Activity.RESULT_OK && weiboSsoHandler != null) {
                weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    // ============================================== weixin
    private void requestLogin(String nickname, String avatarUrl,
                              String type, String openid, String deviceToken, IResponseListener responseListener) {
        requesting = true;
        // The LoginApi instance is not kept; any reply has to come back through responseListener.
        new LoginApi(nickname, avatarUrl, type, openid, deviceToken, responseListener);
    }

    private void requestLogin(String nickname, String openid, String authToken, String refreshToken, String type, String openidType, IResponseListener responseListener) {
        requesting = true;
        new LoginApi(nickname, openid, authToken, refreshToken, type, openidType, responseListener);
    }

    public void registerWx() {
        // A new IWXAPI replaces the static one on each call, and the app id is registered with it.
        wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
        wxApi.registerApp(wxAppId);
    }


    public void loginWx() {
        // Without the app installed only a toast is shown; no receiver is registered and the flag
        // stays unchanged.
        if (!wxApi.isWXAppInstalled()) {
            showToast("您还没有安装微信，或版本太低");
        } else {
            wxLoginRequested = true;
            // The receiver is registered before sendReq so the answer broadcast cannot arrive
            // while nothing is listening.
            registerWxReceiver();

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "1433";
            wxApi.sendReq(req);
            DataCollector.onEvent(this, "login_wechat");
        }
    }

    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXLoginBroadcastIDForYiWang");
        // Removing an earlier receiver keeps two registrations from each starting a login for one
        // broadcast.
        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }
        wxLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("WXLoginBroadcastIDForYiWang")) {
                    String authid = intent.getStringExtra("authid");
                    requestLogin(authid, "", LOGIN_TYPE_WEIXIN, "", AppUtil.getDeviceToken(UnionLoginActivity.this), UnionLoginActivity.this);
                }
                // One-shot: the receiver unregisters itself after any delivery, and clears the
                // field only if it is still the current one so a newer registration is not lost.
                UnionLoginActivity.this.unregisterReceiver(this);
                if (wxLoginReceiver == this) {
                    wxLoginReceiver = null;
                }
            }
        };
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter);
        }
    }

    // =====================================

    private void setAvatarUrl(String pic) {
        this.avatarUrl = pic;
    }

    /**
     * Receives the server's response string as its first argument and loginName as the second.
     */
    public abstract void onLogin(String authId, String nickname);


}
