/*
 * Starts payment for an order. After the SDK checks, the constructor POSTs the order id and bank
 * code together with device IP, app version and a set of fixed site values to pay.pay. The reply
 * is parsed into RspPay, tagged with its cache flag and endpoint, and passed to the listener.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspPay;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class PayApi extends BaseApi {

    public PayApi(String orderId, int payBankCode, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("ShopSdk", "Shop SDK not init");
        } else {
            buildPayRequest(orderId, payBankCode);
        }
    }

    private void buildPayRequest(String orderId, int payBankCode) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("orderId", orderId);
        // The int bank code is turned into text; for example, 7 is sent as "7".
        params.put("payBankCode", String.valueOf(payBankCode));
        params.put("cashierCode", "");
        // The IP and the app version are read at request time from SdkUtils, so each request
        // carries the current values.
        params.put("realIp", SdkUtils.getIpAddress());
        params.put("payversion", "2");
        // siteId, subSiteId, payversion and siteName are constants sent identically on every pay
        // request; cashierCode is always empty.
        params.put("siteId", "102");
        params.put("subSiteId", "7");
        params.put("siteName", "android");
        params.put("siteVersion", SdkUtils.getAppVersionName());
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.POST, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        RspPay rspLogin = JSON.parseObject(data, RspPay.class);
        rspLogin.setFromCache(response.isFromCache());
        rspLogin.setApiIndentify(getApiName());
        listener.onSuccess(rspLogin);
    }

    @Override
    public String getApiName() {
        return "pay.pay";
    }

}
