/*
 * Requests a page of promotional products from promotion.searchPromotionProduct and delivers it as
 * RspProductDiscountProduct. The constructor confirms that the BrabeVelSdk singleton and its
 * context exist, then passes the page number, activity id, sort direction and sort key to
 * requestSearchPromotionProduct. That method bundles them into a SearchOptionInfo and POSTs it as
 * JSON. The reply is logged, parsed and tagged with its cache flag and api name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.SearchOptionInfo;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspProductDiscountProduct;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

/**
 * 获取特价精选的信息结果API
 */
public class SearchPromotionProductApi extends BaseApi {

    /**
     * 获取特价精选 信息
     *
     * @param pageNo     页码
     * @param activityId 商品活动ID
     * @param isDesc     升降序方式
     * @param sort       排序方式
     * @param listener   网络请求监听接口
     */
    public SearchPromotionProductApi(String pageNo, String activityId, int isDesc, int sort, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "\u8bf7\u914d\u7f6eapplication");
            return;
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
            return;
        }
        requestSearchPromotionProduct(pageNo, activityId, isDesc, sort);
    }

    /**
     * 获取特价精选信息
     *
     * @param activityId 商品activityId
     */
    private void requestSearchPromotionProduct(String pageNo, String activityId, int isDesc, int sort) {


        Map<String, String> paramsMap = SdkUtils.buildRequestParams(getApiName());
        paramsMap.put("method", getApiName());

        // The four options are wrapped in a SearchOptionInfo and sent as one JSON string under
        // searchOptionsInfo; for example, isDesc 1 and sort 2 become the strings "1" and "2"
        // inside it.
        SearchOptionInfo so = new SearchOptionInfo();
        // String.valueOf turns a null pageNo or activityId into the text "null", which is then
        // sent instead of leaving the field absent.
        so.pageNo = String.valueOf(pageNo);
        so.activityId = String.valueOf(activityId);
        so.isDesc = String.valueOf(isDesc);
        so.sort = String.valueOf(sort);
        paramsMap.put("searchOptionsInfo", JSON.toJSONString(so));

        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), paramsMap);
    }

    @Override
    public void onResponseSuccess(String jsonStr, String url) {
        Logger.e("BrabeVelSdk", jsonStr);
        RspProductDiscountProduct responseObj = JSON.parseObject(jsonStr, RspProductDiscountProduct.class);
        responseObj.setFromCache(response.isFromCache());
        responseObj.setApiIndentify(getApiName());
        listener.onSuccess(responseObj);
    }

    @Override
    public String getApiName() {
        return "promotion.searchPromotionProduct";
    }
}
