/*
 * Asks for the other venders of a SKU, given the current product's vender id, and hands the parsed
 * RspGetOtherVenders to a listener. The constructor sends the request when the SDK is set up;
 * otherwise no request goes out. The API name string builds both the parameters and the URL and
 * also labels the reply.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetOtherVenders;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取其他供应商列表
 *
 */
public class OtherVendersApi extends BaseApi {

    public OtherVendersApi(String skuId, String productVenderId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestOtherVenders(skuId, productVenderId);
        }
    }

    private void requestOtherVenders(String skuId, String productVenderId) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("skuId", skuId);
        // Neither value is checked before it is added to the map.
        params.put("productVenderId", productVenderId);
        
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {
        Logger.e("BrabeVelSdk", bodyString);
        RspGetOtherVenders info = JSON.parseObject(bodyString, RspGetOtherVenders.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);
    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        // This exact string selects the endpoint and the parameters, so it has to match the
        // server's name character for character.
        return "product.prouctVenderList";
    }
}
