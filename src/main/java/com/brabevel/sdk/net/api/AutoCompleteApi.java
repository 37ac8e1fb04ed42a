/*
 * Sends a keyword to the search.autoComplete endpoint by GET and hands the parsed
 * RspSearchAutoComplete to the listener. The constructor sends the request only after confirming
 * that the BrabeVelSdk singleton and its context exist. Otherwise it logs and returns, and the
 * listener is never called. The reply is logged, parsed with fastjson and tagged with its cache
 * flag and api name before onSuccess is called.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspSearchAutoComplete;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.util.Map;

/**
 * 自动补全 请求
 */
public class AutoCompleteApi extends BaseApi {
    public static final String LAST_LOGIN_NAME_KEY = "LAST_LOGIN_NAME";

    /**
     * 请求自动补全
     *
     * @param word     关键字
     * @param listener 网络请求监听接口
     */
    public AutoCompleteApi(String word, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestAutoComplete(word);
    }

    private void requestAutoComplete(String word) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        // The keyword is not sent as typed; it first passes through StringUtils.processKeyword,
        // and the result goes out as the word parameter.
        paramsMap.put("word", StringUtils.processKeyword(word));
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspSearchAutoComplete responseObj = JSON.parseObject(jsonStr, RspSearchAutoComplete.class);
        // The cache flag is read from the base class's response object, not from the JSON text,
        // and the api name is added so the listener can route the result.
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "search.autoComplete";
    }
}
