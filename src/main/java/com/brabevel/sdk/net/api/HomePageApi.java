package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.log.util.LogUtils;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspHomePage;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 首页数据
 */
public class HomePageApi extends BaseApi {

    /**
     * Constructing this object sends the request. If the SDK or its context is missing, only a log
     * line results.
     */
    public HomePageApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            LogUtils.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            LogUtils.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            loadFromCache();
        }
    }

    /**
     * Despite the name, this sends a request carrying only the base parameters.
     */
    private void loadFromCache() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());

        sendRequest(0, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String code) {

        LogUtils.e("BrabeVelSdk", bodyString);

        RspHomePage info = JSON.parseObject(bodyString, RspHomePage.class);
        // The cache flag is copied from the underlying response so the listener can tell cached
        // data from fresh data.
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        // The same name builds the URL and tags the bean.
        return "homepage.homePageNew";
    }
}
