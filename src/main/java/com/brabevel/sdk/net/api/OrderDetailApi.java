package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.log.util.LogUtil;
import com.brabevel.sdk.SdkManager;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspOrderDetailInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class OrderDetailApi extends BaseApi {

    private boolean isPrescription;

    public OrderDetailApi(String orderId, String splitOrderId, boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (SdkManager.getInstance() == null) {
            LogUtil.e("ShopSdk", "请配置application");
        } else if (SdkManager.getInstance().getContext() == null) {
            LogUtil.e("ShopSdk", "Shop SDK not init");
        } else {
            this.isPrescription = isPrescription;
            buildOrderDetailRequest(orderId, splitOrderId);
        }
    }

    private void buildOrderDetailRequest(String orderId, String splitOrderId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("orderId", orderId == null ? "" : orderId);
        params.put("splitOrderId", splitOrderId == null ? "" : splitOrderId);
        params.put("orderStatus", "0");
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(1, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String signature) {
        LogUtil.e("ShopSdk", data);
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
