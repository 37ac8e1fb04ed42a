/*
 * Loads the user center information using only the base request parameters and gives the parsed
 * RspGetUserCenterInfo to a listener. The constructor sends the GET request at once when the SDK
 * instance and its context exist, and otherwise only logs an error.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetUserCenterInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 用户中心信息
 *
 */
public class UserCenterInfoApi extends BaseApi {

    public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";

    public UserCenterInfoApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestUserCenterInfo();
        }
    }

    private void requestUserCenterInfo() {
        // No user id is added here, so any user context is left to the base parameters built for
        // this API name.
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        // Before onSuccess, the result is tagged with the cache flag from the inherited response
        // and with the API name.
        RspGetUserCenterInfo info = JSON.parseObject(bodyString, RspGetUserCenterInfo.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "usercentre.userCentreInfo";
    }
}
