/*
 * Queries the shopping cart item count from shoppingcart.shoppingCartCount by GET and delivers it
 * as RspQueryShoppingCartCount. The constructor sends only after confirming the BrabeVelSdk
 * singleton and its context. If either is missing, it logs and returns, and the listener is never
 * called. The success handler logs the body, parses it, and sets the cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryShoppingCartCount;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 购物车数量查询
 */
public class ShoppingCartCountApi extends BaseApi {

    /**
     * 查询购物车数量
     *
     * @param listener 网络请求监听接口
     */
    public ShoppingCartCountApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestShoppingCartCount();
    }

    private void requestShoppingCartCount() {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        // Only the common parameters built for the api name are sent; no cart id is added here.
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspQueryShoppingCartCount responseObj = JSON.parseObject(jsonStr, RspQueryShoppingCartCount.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "shoppingcart.shoppingCartCount";
    }
}
