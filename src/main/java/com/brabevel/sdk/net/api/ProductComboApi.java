package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.log.util.LogUtil;
import com.brabevel.sdk.SdkManager;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductCombo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ProductComboApi extends BaseApi {

    public ProductComboApi(String areamItemId, int prescription, IResponseListener listener) {
        super(listener);
        if (SdkManager.getInstance() == null) {
            LogUtil.e("ShopSdk", "请配置application");
        } else if (SdkManager.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            buildComboRequest(areamItemId, prescription);
        }
    }

    private void buildComboRequest(String areamItemId, int prescription) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("method", getApiName());
        params.put("areamItemId", areamItemId);
        params.put("prescription", String.valueOf(prescription));
        // the api name itself is passed as the request target
        sendRequest(0, getApiName(), params);
    }

    @Override
    public void onResponseSuccess(String data, String signature) {
        LogUtil.e("ShopSdk", data);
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
