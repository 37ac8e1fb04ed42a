/*
 * Requests promotion information for an item, given a type, an item id and a promotion id, and
 * hands the parsed RspGetPromotionInfo to a listener. The constructor sends the request directly
 * once the SDK instance and context are present. The reply is tagged with its cache flag and API
 * name before delivery.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetPromotionInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 商品促销信息
 *
 */
public class PromotionInfoApi extends BaseApi {

    public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";

    public PromotionInfoApi(String type, String itemId, String promotionId, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        }
        if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            requestPromotionInfo(type, itemId, promotionId);
        }
    }

    private void requestPromotionInfo(String type, String itemId, String promotionId) {
        // The three values are added as given after the base parameters, each under its own key,
        // and the request always uses GET.
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("type", type);
        params.put("itemId", itemId);
        params.put("promotionId", promotionId);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String bodyString, String url) {
        Logger.e("BrabeVelSdk", bodyString);
        // fastjson maps the body's fields onto RspGetPromotionInfo; a malformed body makes it
        // throw before onSuccess runs.
        RspGetPromotionInfo info = JSON.parseObject(bodyString, RspGetPromotionInfo.class);
        info.setFromCache(response.isFromCache());
        info.setApiIndentify(getApiName());
        listener.onSuccess(info);
    }

    /**
     * 接口名称
     */
    @Override
    public String getApiName() {
        return "product.promotion.info";
    }
}
