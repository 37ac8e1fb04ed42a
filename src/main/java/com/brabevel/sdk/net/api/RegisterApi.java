/*
 * Sends a registration with phone, password, verification code and equipment number to user.reg,
 * and delivers the reply as RspLogin. After the usual BrabeVelSdk and context check,
 * requestRegister rejects missing input before building any parameters. It then transforms the
 * password, adds a device IP address and sends a GET. The success handler parses the body without
 * logging it, then stamps the cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 业务：注册 请求
 */
public class RegisterApi extends BaseApi {

    /**
     * 请求注册操作
     *
     * @param account      用户名/手机号码
     * @param password     用户密码
     * @param code         校验码
     * @param uuid         唯一识别码
     * @param equipmentNum 设备号
     * @param listener     网络请求监听接口
     */
    public RegisterApi(String account, String password, String code, String uuid, String equipmentNum,
                       IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestRegister(account, password, code, uuid, equipmentNum);
    }

    /**
     * 注册请求
     *
     * @param phone        用户名/手机号码
     * @param password     用户密码
     * @param code         校验码
     * @param uuid         唯一识别码
     * @param equipmentNum 设备号
     */
    private void requestRegister(String phone, String password, String code, String uuid, String equipmentNum) {
        // If phone, code or password is empty, the listener's onError is called at once with the
        // base class's response object, and nothing is sent; equipmentNum is not checked.
        if (SdkUtils.isEmpty(phone) || SdkUtils.isEmpty(code) || SdkUtils.isEmpty(password)) {
            listener.onError(response);
            return;
        }

        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("phone", phone);
        // The password is never sent as given; the result of SdkUtils.desEncryptBase64 goes out in
        // its place.
        paramsMap.put("password", SdkUtils.desEncryptBase64(password));
        paramsMap.put("code", code);
        // The ip value is filled on the device by SdkUtils.getIpAddress, not supplied by the
        // caller.
        paramsMap.put("ip", SdkUtils.getIpAddress());
        paramsMap.put("equipmentNum", equipmentNum);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        RspLogin responseObj = JSON.parseObject(jsonStr, RspLogin.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "user.reg";
    }
}
