/*
 * Requests recommendations for the current device with the recommend.recommendByUser method,
 * sending a GET from the constructor once the SDK instance and context exist. The device UUID
 * identifies the user. The JSON reply is parsed into RspSearchRecommend, tagged with the cache
 * flag and api name, and passed to onSuccess.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspSearchRecommend;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class RecommendApi extends BaseApi {

    public RecommendApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestRecommend();
        }
    }

    private void requestRecommend() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Only reached after the constructor has confirmed that both the SDK instance and its
        // context are non-null, so the UUID lookup has a context to work with.
        params.put("uuid", Device.getDeviceUUID(BrabeVelSdk.getInstance().getContext()));
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        Logger.e("BrabeVelSdk", json);
        RspSearchRecommend result = JSON.parseObject(json, RspSearchRecommend.class);
        result.setFromCache(response.isFromCache());
        result.setApiIndentify(getApiName());
        listener.onSuccess(result);
    }

    @Override
    public String getApiName() {
        return "recommend.recommendByUser";
    }
}
