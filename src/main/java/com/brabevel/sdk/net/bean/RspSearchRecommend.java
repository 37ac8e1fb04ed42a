/*
 * Response type extending MResponse whose only payload is a SearchRecommendData, held privately
 * and reached through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.SearchRecommendData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求推荐关键词返回参数类
 */
public class RspSearchRecommend extends MResponse{
    private SearchRecommendData data;

    public SearchRecommendData getData() {
        return data;
    }

    public void setData(SearchRecommendData data) {
        this.data = data;
    }
}
