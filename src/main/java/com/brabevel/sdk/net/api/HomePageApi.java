/*
 * Loads home page data. The constructor checks that the SDK is set up and sends the request, and
 * onResponseSuccess parses the body into RspHomePage for the listener.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspHomePage;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 首页数据
 */
public class HomePageApi extends BaseApi {

    public HomePageApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestHomePage();
        }
    }

    /**
     * Despite the name, this sends a request carrying the base parameters and the platform id.
     */
    private void requestHomePage() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // String.valueOf turns the platform id into text whatever its type. The id is read when
        // the object is built, not when the reply arrives.
        params.put("platId", String.valueOf(Device.platId));

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        // The parse result goes straight to the listener; this class never calls onError.
        RspHomePage info = JSON.parseObject(bodyString, RspHomePage.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "homepage.homePageNew";
    }
}
