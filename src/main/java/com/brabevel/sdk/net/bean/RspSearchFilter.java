/*
 * Response type extending MResponse whose only payload is a SearchFilterData, which stays null
 * until setData runs.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.SearchFilterData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求过滤条件返回参数类
 */
public class RspSearchFilter extends MResponse{
    private SearchFilterData data;

    public SearchFilterData getData() {
        return data;
    }

    public void setData(SearchFilterData data) {
        this.data = data;
    }
}
