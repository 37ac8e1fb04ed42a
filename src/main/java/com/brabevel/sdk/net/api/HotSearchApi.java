/*
 * Requests the hot search list from search.hotSearch by GET, with no caller input, and delivers it
 * as RspSearchHot. The constructor checks that the BrabeVelSdk singleton and its context exist. If
 * not, it logs and returns without sending, and the listener is never called. The success handler
 * logs the JSON, parses it, and sets the cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspSearchHot;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 热度搜索 请求
 */
public class HotSearchApi extends BaseApi {

    /**
     * 热度搜索
     *
     * @param listener 网络请求监听接口
     */
    public HotSearchApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestHotSearch();
    }

    private void requestHotSearch() {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        // The method name is a literal here rather than a getApiName call, so it has to be kept
        // matching getApiName by hand; key is always the fixed value hotsearchkey.
        paramsMap.put("method", "search.hotSearch");
        paramsMap.put("key", "hotsearchkey");
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspSearchHot responseObj = JSON.parseObject(jsonStr, RspSearchHot.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "search.hotSearch";
    }
}
