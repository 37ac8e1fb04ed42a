/*
 * Logs a user in through the user.login endpoint, with or without an access token. Each
 * constructor checks that the SDK singleton and its context are set, then calls its send method.
 * The send method wipes the shared User session (ec user id -1, empty token and id) and sends a
 * GET carrying the credentials. On success the raw reply is logged, parsed into RspLogin, tagged
 * with its cache flag and endpoint name, and handed to the listener.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.User;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class LoginApi extends BaseApi {

    /**
     * Plain credential login. When the SDK is missing or has no context, an error is logged and
     * nothing is sent.
     */
    public LoginApi(String userName, String password, String platformId, String nickname, String equipmentNum, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("ShopSdk", "Shop SDK not init");
        } else {
            sendLogin(userName, password, platformId, nickname, equipmentNum);
        }
    }

    private void sendLogin(final String userName, String password, String platformId, String nickName, String equipmentNum) {
        // clear the current session before logging in
        User.getUsers().setEcUserId(-1);
        User.getUsers().setToken("");
        User.getUsers().setId("");
        // The session is already cleared at this point, and nothing in this class restores it, so
        // the previous login is gone even if this request later fails.
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("userName", userName);
        // The password is never put in the params as given: both login variants pass it through
        // SdkUtils.desEncryptBase64 first.
        params.put("password", SdkUtils.desEncryptBase64(password));
        params.put("platform", platformId);
        params.put("nickname", nickName);
        params.put("equipmentNum", equipmentNum);
        // identity is always sent, as an empty string.
        params.put("identity", "");
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    /**
     * This is the token login overload. The two overloads are told apart only by argument count (7
     * versus 6), and accessToken sits second here. Shifting String arguments by one position would
     * still compile and silently send the wrong fields.
     */
    public LoginApi(String userName, String accessToken, String password, String platformId, String nickname, String equipmentNum, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("ShopSdk", "Shop SDK not init");
        } else {
            sendLoginWithToken(userName, accessToken, password, platformId, nickname, equipmentNum);
        }
    }

    private void sendLoginWithToken(final String userName, String accessToken, String password, String platformId, String nickName, String equipmentNum) {
        // clear the current session before logging in
        User.getUsers().setEcUserId(-1);
        User.getUsers().setToken("");
        User.getUsers().setId("");
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("userName", userName);
        params.put("password", SdkUtils.desEncryptBase64(password));
        params.put("platform", platformId);
        params.put("nickname", nickName);
        params.put("equipmentNum", equipmentNum);
        params.put("identity", "");
        // This is the only field beyond the plain login; everything before it mirrors sendLogin.
        params.put("accessToken", accessToken);
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        // The reply is parsed into RspLogin. This method does not repopulate the User fields
        // cleared before sending; it only passes the parsed object on.
        RspLogin rspLogin = JSON.parseObject(data, RspLogin.class);
        // fromCache is copied from the inherited response so the listener can tell a cached reply
        // from a fresh one.
        rspLogin.setFromCache(response.isFromCache());
        rspLogin.setApiIndentify(getApiName());
        listener.onSuccess(rspLogin);
    }

    @Override
    public String getApiName() {
        return "user.login";
    }

    public static final String LAST_LOGIN_NAME_KEY = "LAST_LOGIN_NAME";
}
