/*
 * Fetches the combo offers for an item. After the SDK checks, the constructor sends a GET with the
 * item id and prescription value. The reply is parsed into RspProductCombo, tagged with its cache
 * flag and endpoint name, and handed to the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductCombo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ProductComboApi extends BaseApi {

    public ProductComboApi(String areamItemId, int prescription, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            buildComboRequest(areamItemId, prescription);
        }
    }

    private void buildComboRequest(String areamItemId, int prescription) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Unlike most APIs here, this one does not call SdkUtils.buildUrl; the endpoint name is
        // repeated under method in the params.
        params.put("method", getApiName());
        params.put("areamItemId", areamItemId);
        // The int prescription value is sent as its decimal text; for example, 0 becomes "0".
        params.put("prescription", String.valueOf(prescription));
        // the api name itself is passed as the request target
        sendRequest(Request.Method.GET, getApiName(), params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        // The raw reply is logged, then parsed; the url argument of this callback is not read.
        RspProductCombo rspProductCombo = JSON.parseObject(data, RspProductCombo.class);
        rspProductCombo.setFromCache(response.isFromCache());
        rspProductCombo.setApiIndentify(getApiName());
        listener.onSuccess(rspProductCombo);
    }

    @Override
    public String getApiName() {
        return "product.productCombo";
    }

}
