package com.brabevel.sdk.net.api;

import android.util.Log;

import com.log.util.LogUtil;
import com.brabevel.sdk.SdkManager;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class HomePageItemListApi extends BaseApi {

    public HomePageItemListApi(IResponseListener listener) {
        super(listener);
        if (SdkManager.getInstance() == null) {
            LogUtil.e("ShopSdk", "请配置application");
        } else if (SdkManager.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            loadFromCache();
        }
    }

    private void loadFromCache() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(0, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String signature) {
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "homepage.homePageItemList";
    }

}
