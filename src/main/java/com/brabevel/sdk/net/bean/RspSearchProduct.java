/*
 * Response type extending MResponse whose only payload is a SearchProductData, held privately
 * behind getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.SearchProductData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求关键词查询返回参数类
 */
public class RspSearchProduct extends MResponse{
    private SearchProductData data;

    public SearchProductData getData() {
        return data;
    }

    public void setData(SearchProductData data) {
        this.data = data;
    }
}
