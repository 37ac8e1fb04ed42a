/*
 * Outer reply for a product search: BaseModel plus a SearchProductData payload, which stays null
 * until set.
 */
package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseModel;

/**
 * describe:搜索商品后返回的对象
 *
 */
public class SearchProductModel extends BaseModel {

    private SearchProductData data;

    public SearchProductData getData() {
        return data;
    }

    public void setData(SearchProductData data) {
        this.data = data;
    }
}
