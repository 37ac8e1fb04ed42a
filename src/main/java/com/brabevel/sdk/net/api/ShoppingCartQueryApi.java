/*
 * Queries either the ordinary shopping cart or the prescription cart, depending on one flag, and
 * delivers the matching response bean. The flag is stored in isPrescription, which then drives the
 * endpoint name, whether a device-based cartId is sent, and which class the reply is parsed into.
 * The request goes out by GET only after the BrabeVelSdk singleton and its context are confirmed.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryPrescriptionCart;
import com.brabevel.sdk.net.bean.RspQueryShoppingCart;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 购物车请求查询
 */
public class ShoppingCartQueryApi extends BaseApi {
    private boolean isPrescription;

    /**
     * 查询购物车数据
     *
     * @param isPrescription 是否为处方购物车
     * @param listener       网络请求监听接口
     */
    public ShoppingCartQueryApi(boolean isPrescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        // Assigned after the SDK checks but before requestShoppingCartQuery, because getApiName
        // and the cartId decision both read it; if the checks fail, the flag stays false.
        this.isPrescription = isPrescription;
        requestShoppingCartQuery();
    }

    private void requestShoppingCartQuery() {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        // Only the ordinary cart is keyed by device, with cartId set to the uuid from
        // SdkUtils.getDeviceUuid; the prescription cart sends only the common parameters.
        if (!isPrescription) {
            paramsMap.put("cartId", SdkUtils.getDeviceUuid(BrabeVelSdk.getInstance().getContext()));
        }
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        // The same flag picks the bean: true parses into RspQueryPrescriptionCart and false into
        // RspQueryShoppingCart, so the listener has to check which type it receives.
        if (isPrescription) {
            RspQueryPrescriptionCart responseObj = JSON.parseObject(jsonStr, RspQueryPrescriptionCart.class);
            responseObj.setFromCache(response.isFromCache());
            responseObj.setApiIndentify(getApiName());
            listener.onSuccess(responseObj);
        } else {
            RspQueryShoppingCart responseObj = JSON.parseObject(jsonStr, RspQueryShoppingCart.class);
            responseObj.setFromCache(response.isFromCache());
            responseObj.setApiIndentify(getApiName());
            listener.onSuccess(responseObj);
        }
    }

    @Override
    public String getApiName() {
        return isPrescription ? "prescriptioncart.prescriptionCartQuery" : "shoppingcart.shoppingCartQuery";
    }
}
