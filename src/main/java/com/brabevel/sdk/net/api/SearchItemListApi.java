/*
 * Runs a product search from a SearchOptionsInfo. The keyword is first recorded in the search
 * history; the whole options object is then serialized to JSON and sent as a GET with the
 * search.itemList method. The JSON reply is parsed into RspSearchProduct and handed to the
 * listener with its cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.history.SearchHistory;
import com.brabevel.sdk.bean.SearchOptionsInfo;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspSearchProduct;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.util.Map;

public class SearchItemListApi extends BaseApi {

    public SearchItemListApi(SearchOptionsInfo searchOptionsInfo, IResponseListener listener) {
        super(listener);
        // History is written before the SDK checks, so a keyword is recorded even when no request
        // is sent; a null options object or an empty keyword records nothing.
        if(searchOptionsInfo != null && StringUtils.isNotEmpty(searchOptionsInfo.getKeyWord())) {
            SearchHistory.add(searchOptionsInfo.getKeyWord());
        }
        if(BrabeVelSdk.getInstance() == null ){
            Logger.e("BrabeVelSdk", "请配置application");
        }else if(BrabeVelSdk.getInstance().getContext() == null ){
            Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
        }else {
            requestSearch(searchOptionsInfo);
        }
    }
    private void requestSearch(SearchOptionsInfo searchOptionsInfo) {
        Map<String,String> params = SdkUtils.buildRequestParams(getApiName());
        // All search options travel as one JSON parameter rather than as separate fields.
        params.put("searchOptionsInfo", JSON.toJSONString(searchOptionsInfo));
        sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        Logger.e("BrabeVelSdk", json);
        RspSearchProduct result = JSON.parseObject(json, RspSearchProduct.class);
        result.setFromCache(response.isFromCache());
        result.setApiIndentify(getApiName());
        listener.onSuccess(result);
    }
    @Override
    public String getApiName() {
        return "search.itemList";
    }
}
