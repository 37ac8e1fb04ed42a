/*
 * Requests the filter options for a product search from search.itemListFilter and delivers them as
 * RspSearchFilter. The constructor takes three cache keys from a CacheKeys object plus the search
 * keyword, and sends the GET only when the BrabeVelSdk singleton and its context exist. Unlike
 * most requests in this package, the parameter map gets no method entry. The reply is logged,
 * parsed and tagged with cache flag and api name before reaching the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.CacheKeys;
import com.brabevel.sdk.net.bean.RspSearchFilter;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 商品筛选项 请求
 */
public class ItemListFilterApi extends BaseApi {

    /**
     * 查询商品筛选项
     *
     * @param listener 网络请求监听接口
     */
    public ItemListFilterApi(CacheKeys cacheKeys, String keyWord, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestItemListFilter(cacheKeys, keyWord);
    }

    /**
     * @param cacheKeys 本地缓存的与搜索结果中商品筛选项的对应Key值
     */
    private void requestItemListFilter(CacheKeys cacheKeys, String keyWord) {
        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        // cacheKeys must not be null, or the getter call throws NullPointerException inside the
        // constructor; each of its three keys is sent under its own parameter.
        paramsMap.put("filterCacheKey", cacheKeys.getFilterCacheKey());
        paramsMap.put("brandCacheKey", cacheKeys.getBrandCacheKey());
        paramsMap.put("cateCacheKey", cacheKeys.getCateCacheKey());
        // fatherId and filterflagId are always sent as "0" and "1"; callers cannot change them.
        paramsMap.put("fatherId", "0");
        paramsMap.put("filterflagId", "1");
        // The keyword is passed through unchanged, unlike the autocomplete request, which
        // processes its word first.
        paramsMap.put("keyWord", keyWord);
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspSearchFilter responseObj = JSON.parseObject(jsonStr, RspSearchFilter.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "search.itemListFilter";
    }
}
