/*
 * Fetches a product's series information from product.productSeries by GET and delivers it as
 * RspProductSeries. The constructor checks that the BrabeVelSdk singleton and its context exist
 * before sending. If either is missing, it logs and returns, and the listener is never called. The
 * reply is logged, parsed with fastjson and tagged with its cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductSeries;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取产品系列信息
 */
public class ProductSeriesApi extends BaseApi {

    /**
     * 获取产品系列信息
     *
     * @param itemCode 商品itemCode
     * @param listener 网络请求监听接口
     */
    public ProductSeriesApi(String itemCode, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestProductSeries(itemCode);
    }

    private void requestProductSeries(String itemCode) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        // The item code is sent exactly as given; an empty or null value is not checked here.
        paramsMap.put("itemCode", itemCode);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspProductSeries responseObj = JSON.parseObject(jsonStr, RspProductSeries.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "product.productSeries";
    }
}
