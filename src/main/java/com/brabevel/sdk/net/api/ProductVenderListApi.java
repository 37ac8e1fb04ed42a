/*
 * POSTs skuId, productVenderId, type and flag to product.prouctVenderList and passes the reply to
 * the listener without parsing it into a bean. The constructor sends only after the BrabeVelSdk
 * singleton and its context are confirmed, and otherwise logs and returns without a callback.
 * Callers therefore get the base class's response object and must read the body themselves.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取商品列表
 */
public class ProductVenderListApi extends BaseApi {

    public ProductVenderListApi(int skuId, String productVenderId, int type, int flag, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestProductVenderList(skuId, productVenderId, type, flag);
    }

    private void requestProductVenderList(int skuId, String productVenderId, int type, int flag) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());
        // The int arguments are turned into decimal strings, e.g. skuId 1024 becomes "1024".
        paramsMap.put("skuId", String.valueOf(skuId));
        paramsMap.put("productVenderId", productVenderId);
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("flag", String.valueOf(flag));
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    /**
     * jsonStr and url are ignored, and the listener receives the base-class response object as is.
     */
    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        // 直接回传原始响应
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "product.prouctVenderList";
    }
}
