/*
 * Requests a page of recommended tag products for this device. After the SDK checks, the
 * constructor sends a GET with page number, page size and device UUID to
 * recommend.recommendTagProduct. The success callback forwards the inherited response object
 * without parsing data.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class RecommendTagProductApi extends BaseApi {

    public RecommendTagProductApi(int pageNo, int pageSize, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            buildRecommendRequest(pageNo, pageSize);
        }
    }

    private void buildRecommendRequest(int pageNo, int pageSize) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Paging values are sent as given, converted to text; for example, pageNo 2 with pageSize
        // 20 sends "2" and "20".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The device UUID identifies whose recommendations are returned, so results follow the
        // device rather than a login.
        params.put("uuid", Device.getDeviceUUID(BrabeVelSdk.getInstance().getContext()));
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.GET, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        // No bean is built and no cache flag or endpoint tag is set; the listener gets the base
        // class's response field.
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "recommend.recommendTagProduct";
    }

}
