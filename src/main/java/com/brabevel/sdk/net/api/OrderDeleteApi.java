/*
 * Deletes an order by id. After the SDK singleton and context checks, the constructor POSTs
 * orderId to order.orderDelete. The reply is parsed into RspDefault, tagged with its cache flag
 * and endpoint name, and passed to the listener.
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

public class OrderDeleteApi extends BaseApi {

    /**
     * The request is sent only when the SDK singleton and its context are present; otherwise an
     * error is logged and the constructor returns.
     */
    public OrderDeleteApi(String orderId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            requestOrderDelete(orderId);
        }
    }

    private void requestOrderDelete(String orderId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // orderId is put as given; unlike OrderDetailApi, a null id is not replaced with an empty
        // string.
        params.put("orderId", orderId);
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.POST, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        RspDefault rspLogin = JSON.parseObject(data, RspDefault.class);
        rspLogin.setFromCache(response.isFromCache());
        rspLogin.setApiIndentify(getApiName());
        listener.onSuccess(rspLogin);
    }

    @Override
    public String getApiName() {
        return "order.orderDelete";
    }

}
