/*
 * Fetches recommended products for floor tabs from floor.tabProductInfoByTabId and delivers an
 * RspQueryProductByTagIds that holds a map from tab key to CmsElement list. The reply is read in
 * two passes: org.json finds data.tabProductMap, whose text is then parsed again with fastjson
 * into the typed map kept in tabProductMap. onResponseSuccess builds the response bean itself
 * rather than parsing the whole body into it. It calls onSuccess even when nothing could be
 * parsed.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.cms.CmsElement;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryProductByTagIds;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定楼层推荐商品数据
 */
public class TabProductInfoApi extends BaseApi {

    /**
     * Filled only by parseTabProductMap; it stays null when the reply has no data or tabProductMap
     * entry, or when org.json fails to read them.
     */
    private Map<String, List<CmsElement>> tabProductMap;

    /**
     * 获取指定楼层推荐商品数据
     *
     * @param tabIds   推荐商品编号
     * @param listener 网络请求监听接口
     */
    public TabProductInfoApi(String tabIds, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestTabProductInfo(tabIds);
    }

    private void requestTabProductInfo(String tabIds) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        // The tabIds string is sent unchanged and, unlike most requests here, without a method
        // entry.
        paramsMap.put("tabIds", tabIds);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        // A JSONException is printed and swallowed, so the listener still receives a response
        // whose product map may be null.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject != null && jsonObject.has("data")) {
                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                parseTabProductMap(dataJsonObject);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The bean is created directly instead of being parsed from jsonStr, so only the product
        // map, cache flag and api name are set on it.
        RspQueryProductByTagIds responseObj = new RspQueryProductByTagIds();
        responseObj.setProductMap(tabProductMap);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    private void parseTabProductMap(JSONObject dataJsonObject) {
        if (dataJsonObject != null && dataJsonObject.has("tabProductMap")) {
            try {
                String tabProductMapStr = dataJsonObject.getString("tabProductMap");
                if (tabProductMapStr != null) {
                    // The TypeReference keeps the generic types, so fastjson produces
                    // List<CmsElement> values instead of untyped JSON; for example, {"t1":[...]}
                    // becomes a map with the key t1.
                    tabProductMap = JSON.parseObject(tabProductMapStr, new
                            TypeReference<Map<String, List<CmsElement>>>() {
                            });
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public String getApiName() {
        return "floor.tabProductInfoByTabId";
    }
}
