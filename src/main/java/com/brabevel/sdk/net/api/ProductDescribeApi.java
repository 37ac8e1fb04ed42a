package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.log.util.LogUtil;
import com.brabevel.sdk.SdkManager;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductDescribe;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ProductDescribeApi extends BaseApi {

    public ProductDescribeApi(String itemCode, IResponseListener listener) {
        super(listener);
        if (SdkManager.getInstance() == null) {
            LogUtil.e("ShopSdk", "请配置application");
        } else if (SdkManager.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            saveToCache(itemCode);
        }
    }

    private void saveToCache(String itemCode) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("method", getApiName());
        params.put("itemCode", itemCode);
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(0, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String signature) {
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
