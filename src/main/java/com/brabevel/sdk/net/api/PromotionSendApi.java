/*
 * Requests promotion data for one item code from promotion.listMzPromotion by GET and delivers it
 * as RspProductPromotionSend. The constructor checks for the BrabeVelSdk singleton and its context
 * first. If either is missing, it logs and returns, and no callback reaches the listener. The
 * success handler logs the JSON, parses it and sets the cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductPromotionSend;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取商品促销信息
 */
public class PromotionSendApi extends BaseApi {

    public PromotionSendApi(String itemCode, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestPromotionSend(itemCode);
    }

    private void requestPromotionSend(String itemCode) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        // The item code is sent unchanged as itemCode next to the common parameters and method
        // name.
        paramsMap.put("itemCode", itemCode);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspProductPromotionSend responseObj = JSON.parseObject(jsonStr, RspProductPromotionSend.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "promotion.listMzPromotion";
    }
}
