/*
 * Fetches one page of the venders the user follows and passes the parsed RspGetVenderFavorites to
 * a listener. The request is sent from the constructor when the SDK instance and context exist;
 * otherwise only an error is logged.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetVenderFavorites;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 用户收藏的商家列表
 *
 */
public class VenderFavoritesApi extends BaseApi {

    public VenderFavoritesApi(int pageNo, int pageSize, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestVenderFavorites(pageNo, pageSize);
        }
    }

    private void requestVenderFavorites(int pageNo, int pageSize) {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Paging values go out as decimal text, so pageNo 1 and pageSize 10 become "1" and "10",
        // and no bounds are checked here.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {
        Logger.e("BrabeVelSdk", bodyString);
        // The parsed object carries the cache flag and the API name, so a listener can see where
        // it came from.
        RspGetVenderFavorites info = JSON.parseObject(bodyString, RspGetVenderFavorites.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);
    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "vender.venderAttentionList";
    }
}
