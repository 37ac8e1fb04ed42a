/*
 * Response type extending MResponse whose only payload is a SearchAutoCompleteData, held privately
 * and reached through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.SearchAutoCompleteData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求搜索联想词返回参数类
 */
public class RspSearchAutoComplete extends MResponse{
    private SearchAutoCompleteData data;

    public SearchAutoCompleteData getData() {
        return data;
    }

    public void setData(SearchAutoCompleteData data) {
        this.data = data;
    }
}
