/*
 * Sends a request that adds an item to the logged-in user's favorites and hands the parsed reply
 * to a listener. The constructor fires the request itself once the SDK instance and its context
 * exist. onResponseSuccess later turns the body into RspDefault, labelled with the same API name
 * that built the URL and parameters.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.FavoritesInfoBean;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取服务器添加个人收藏接口
 *
 */
public class AddFavoriteApi extends BaseApi {

    public AddFavoriteApi(String itemId, int venderId, IResponseListener listener) {
        super(listener);
        // With no SDK instance, only an error is logged and no request goes out, so the listener
        // is never called.
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            // This branch logs through android.util.Log, not Logger like the check just above
            // it.
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            addFavorite(itemId, venderId);
        }
    }

    private void addFavorite(String itemId, int venderId) {

        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // Map.put overwrites any "method" value the builder already added, so this key always
        // equals the API name.
        params.put("method", getApiName());

        //个人收藏信息 FavoritesInfo
        FavoritesInfoBean info = new FavoritesInfoBean();
        info.setItemId(itemId);
        // The user id is read without checking for a logged-in user, and the string concatenation
        // turns an id such as 42 into "42".
        info.setUserId("" + BrabeVelSdk.getInstance().getUserManager().getLoginUser().getEcUserId());
        info.setVenderId(venderId);

        // The whole bean goes out as one JSON text parameter rather than as separate fields.
        params.put("favoritesInfo", JSON.toJSONString(info));

        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {

        Logger.e("BrabeVelSdk", bodyString);

        RspDefault info = JSON.parseObject(bodyString, RspDefault.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);

    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "favorites.favoritesAdd";
    }
}
