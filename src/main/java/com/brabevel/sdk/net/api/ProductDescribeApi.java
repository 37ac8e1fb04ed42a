/*
 * Fetches an item's description by item code. After the SDK checks, the constructor sends a GET
 * with method and itemCode to product.productNewDescribe. The reply is parsed into
 * RspProductDescribe, tagged with its cache flag and endpoint, and passed to the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductDescribe;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ProductDescribeApi extends BaseApi {

    public ProductDescribeApi(String itemCode, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            requestProductDescribe(itemCode);
        }
    }

    private void requestProductDescribe(String itemCode) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // The endpoint name is sent both through buildRequestParams and explicitly as method.
        params.put("method", getApiName());
        params.put("itemCode", itemCode);
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        // Unlike its neighbours, this callback does not log the raw reply before parsing it.
        RspProductDescribe rspProductDescribe = JSON.parseObject(data, RspProductDescribe.class);
        rspProductDescribe.setFromCache(response.isFromCache());
        rspProductDescribe.setApiIndentify(getApiName());
        listener.onSuccess(rspProductDescribe);
    }

    @Override
    public String getApiName() {
        return "product.productNewDescribe";
    }

}
