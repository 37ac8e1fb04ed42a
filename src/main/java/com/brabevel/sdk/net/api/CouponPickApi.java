/*
 * Claims a coupon batch for the user by sending the batch id as batchCode with the
 * coupon.venderCouponPick method, in a GET issued from the constructor. The JSON reply is parsed
 * into RspDefault, tagged with the cache flag and api name, and passed to onSuccess.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 领取优惠券
 */
public class CouponPickApi extends BaseApi {

    public CouponPickApi(String batchId, IResponseListener listener) {
        super(listener);
        // When the SDK instance or its context is missing, only a log entry is written and the
        // listener receives no callback.
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestCouponPick(batchId);
        }
    }

    private void requestCouponPick(String batchId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // The method name is sent as a parameter as well as being used to build the URL.
        params.put("method", getApiName());
        params.put("batchCode", batchId);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        RspDefault result = JSON.parseObject(json, RspDefault.class);
        result.setFromCache(response.isFromCache());
        result.setApiIndentify(getApiName());
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "coupon.venderCouponPick";
    }
}
