/*
 * Sends a verification code to a mobile number, choosing between two server methods depending on
 * whether the ip argument is an IP address. A mobile number rejected by SdkUtils.isValidInput
 * fails locally through onError. Otherwise a GET is sent and the JSON reply is parsed into
 * MResponse for the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.util.Map;

/**
 * 发验证码
 */
public class SendCodeApi extends BaseApi {

    public SendCodeApi(String mobile, String ip, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            sendCodeRequest(mobile, ip);
        }
    }

    private void sendCodeRequest(String mobile, String ip) {
        if(!SdkUtils.isValidInput(mobile)) {
            updateResponse(false, "手机号码格式不正确");
            listener.onError(response);
            return;
        }
        // saveToCache maps an ip accepted by StringUtils.isIpAddress to user.code, which sends
        // only phone; any other value selects fastlogin.code, which sends loginMobile and the ip
        // value.
        Map<String, String> params = SdkUtils.buildRequestParams(saveToCache(ip));
        if(StringUtils.isIpAddress(ip)) {
            params.put("phone", mobile);
        }else {
            params.put("loginMobile", mobile);
            params.put("ip", ip);
        }
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(saveToCache(ip)), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        Logger.e("BrabeVelSdk", json);
        MResponse result = JSON.parseObject(json, MResponse.class);
        result.setFromCache(response.isFromCache());
        // The api name stored on the result comes from getApiName, so it reads user.code even when
        // fastlogin.code was the method called.
        result.setApiIndentify(getApiName());
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "user.code";
    }

    public String saveToCache(String address) {
        return StringUtils.isIpAddress(address) ? "user.code" : "fastlogin.code";
    }
}
