/*
 * Loads the details of one order, from either the prescription or the regular order detail
 * endpoint. The constructor stores isPrescription before building the POST. getApiName() reads it
 * for the parameter map, the URL and the tag on the parsed RspOrderDetailInfo.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspOrderDetailInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class OrderDetailApi extends BaseApi {

    /**
     * This is false unless the SDK checks pass, so it selects the endpoint only for requests that
     * are actually sent.
     */
    private boolean isPrescription;

    public OrderDetailApi(String orderId, String splitOrderId, boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("ShopSdk", "Shop SDK not init");
        } else {
            // This is set before the request is built; otherwise getApiName() would still see
            // false and a prescription request would go to order.orderDetail.
            this.isPrescription = isPrescription;
            buildOrderDetailRequest(orderId, splitOrderId);
        }
    }

    private void buildOrderDetailRequest(String orderId, String splitOrderId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Null ids are sent as empty strings, so both keys are always present. For example,
        // orderId "123" with a null splitOrderId sends splitOrderId as "".
        params.put("orderId", orderId == null ? "" : orderId);
        params.put("splitOrderId", splitOrderId == null ? "" : splitOrderId);
        // orderStatus is always 0 for this request.
        params.put("orderStatus", "0");
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.POST, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        RspOrderDetailInfo rsp = JSON.parseObject(data, RspOrderDetailInfo.class);
        rsp.setFromCache(response.isFromCache());
        rsp.setApiIndentify(getApiName());
        listener.onSuccess(rsp);
    }

    @Override
    public String getApiName() {
        return isPrescription ? "order.prescriptionOrderDetail" : "order.orderDetail";
    }

}
