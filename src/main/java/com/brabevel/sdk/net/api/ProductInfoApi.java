/*
 * Fetches basic product information from product.productInfo by GET and delivers it as
 * RspProductInfo. The constructor sends only once the BrabeVelSdk singleton and its context exist,
 * and otherwise logs and returns without a callback. requestProductInfo adds a flag telling the
 * server what kind of item code was given. The success handler parses the body and stamps the
 * cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取产品基本信息
 */
public class ProductInfoApi extends BaseApi {

    /**
     * 获取产品信息
     *
     * @param itemcode 商家sku ID
     * @param listener 网络请求监听接口
     */
    public ProductInfoApi(String itemcode, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestProductInfo(itemcode);
    }

    private void requestProductInfo(String itemcode) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        if (itemcode.contains("http") || itemcode.contains(".")) {
            paramsMap.put("flag", "1");
        } else {
            paramsMap.put("flag", "0");
        }
        paramsMap.put("itemcode", itemcode);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        // Unlike the other handlers in this package, this one does not log the body before parsing
        // it.
        RspProductInfo responseObj = JSON.parseObject(jsonStr, RspProductInfo.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "product.productInfo";
    }
}
