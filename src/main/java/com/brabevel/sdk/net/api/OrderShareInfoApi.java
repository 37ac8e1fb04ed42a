/*
 * Requests share information for an order by its id and delivers the parsed RspGetOrderShareInfo
 * to a listener. Construction sends the request at once, after checking that the SDK instance and
 * its context exist. The call is sent with POST.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetOrderShareInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 根据订单id获取订单分享信息
 *
 */
public class OrderShareInfoApi extends BaseApi {

    public OrderShareInfoApi(String orderId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestOrderShareInfo(orderId);
        }
    }

    private void requestOrderShareInfo(String orderId) {

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // A null orderId is sent as an empty string, so the parameter is always present.
        params.put("orderId", orderId==null? "":orderId);

        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {
        Logger.e("BrabeVelSdk", bodyString);
        // The reply's cache flag and API name are copied onto the object before the listener sees
        // it.
        RspGetOrderShareInfo info = JSON.parseObject(bodyString, RspGetOrderShareInfo.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);
    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "order.orderShareInfo";
    }
}
