/*
 * Requests floor information using only the base parameters and delivers the reply to a listener
 * as RspCmsFloor. Building the object sends the request if the SDK instance and context exist;
 * otherwise only an error is logged.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCmsFloor;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 楼层信息
 *
 */
public class FloorInfoApi extends BaseApi {

    public FloorInfoApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestFloorInfo();
        }
    }

    private void requestFloorInfo() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        // The parsed object is tagged with whether the reply came from cache and with the API
        // name, so a listener can read both from the object it receives.
        RspCmsFloor info = JSON.parseObject(bodyString, RspCmsFloor.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "floor.floorInfo";
    }
}
