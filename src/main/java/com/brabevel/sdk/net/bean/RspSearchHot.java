/*
 * Response type extending MResponse whose only payload is a HotSearchData, reached through getData
 * and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.HotSearchData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求热门搜索词返回参数类
 */
public class RspSearchHot extends MResponse{
    private HotSearchData data;

    public HotSearchData getData() {
        return data;
    }

    public void setData(HotSearchData data) {
        this.data = data;
    }
}
