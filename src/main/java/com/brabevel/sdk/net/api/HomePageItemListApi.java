/*
 * Requests the home page item list. The constructor first checks that the SDK singleton and its
 * context exist, then sends a GET built from getApiName(). The success callback forwards the
 * inherited response object to the listener unchanged.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class HomePageItemListApi extends BaseApi {

    public HomePageItemListApi(IResponseListener listener) {
        super(listener);
        // If either check fails, only an error is logged. No request goes out, and this
        // constructor does not call the listener.
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            requestHomePageItemList();
        }
    }

    private void requestHomePageItemList() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        // Unlike the other APIs here, data is not parsed: the listener receives the base class's
        // response field as it is.
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "homepage.homePageItemList";
    }

}
