/*
 * Asks product.productDiscount for discount data on the given item codes by GET and delivers it as
 * RspProductDiscount. The constructor sends only after the BrabeVelSdk singleton and its context
 * are found. If either is missing, it logs and returns, and no callback reaches the listener. The
 * success handler logs the body, parses it with fastjson, and stamps the cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductDiscount;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取产品折扣优惠相关的api
 */
public class ProductDiscountApi extends BaseApi {

    /**
     * 获取产品折扣信息
     *
     * @param venderSkuIds 商品编码
     * @param listener     网络请求监听接口
     */
    public ProductDiscountApi(String venderSkuIds,
                              IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestProductDiscount(venderSkuIds);
    }

    private void requestProductDiscount(String venderSkuIds) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        // The venderSkuIds string is sent unchanged as itemCode, with no splitting or checking
        // here.
        paramsMap.put("itemCode", venderSkuIds);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspProductDiscount responseObj = JSON.parseObject(jsonStr, RspProductDiscount.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "product.productDiscount";
    }
}
