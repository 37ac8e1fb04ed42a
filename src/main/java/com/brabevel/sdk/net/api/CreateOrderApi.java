/*
 * Places an order by POSTing the address, invoice and amount values with the order.orderCreate
 * method as soon as the object is built and the SDK is ready. On success the listener receives the
 * base response object; the reply JSON is not parsed here.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.InvoiceInfo;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class CreateOrderApi extends BaseApi {


    public CreateOrderApi(int addressId, InvoiceInfo invoiceInfo, int orderDeliveryFee, int productAmount, int useBalanceAmount, int payBankCode,IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            sendCreateOrderRequest(addressId,invoiceInfo,orderDeliveryFee,productAmount,useBalanceAmount,payBankCode);
        }
    }

    private void sendCreateOrderRequest(int addressId, InvoiceInfo invoiceInfo, int orderDeliveryFee, int productAmount, int useBalanceAmount, int payBankCode) {

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("method", getApiName());
        params.put("addressId", String.valueOf(addressId));
        // The invoice is sent as a JSON string, while each int is sent in decimal text form, so a
        // productAmount of 1990 becomes "1990".
        params.put("invoiceInfo", JSON.toJSONString(invoiceInfo));
        params.put("orderDeliveryFee", String.valueOf(orderDeliveryFee));
        params.put("productAmount", String.valueOf(productAmount));
        // The useBalanceAmount argument is sent under the key useBalanceAccount.
        params.put("useBalanceAccount",String.valueOf(useBalanceAmount));
        // The pay method id is always "1", whatever payBankCode is passed.
        params.put("payMethodId","1");
        params.put("payBankCode",String.valueOf(payBankCode));

        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);

    }

    @Override
    public void onResponseSuccess(String json, String url) {
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "order.orderCreate";
    }
}
