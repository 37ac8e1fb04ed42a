/*
 * Response wrapper for hot products that carries its payload as a HotProductData under BaseModel.
 */
package com.brabevel.mall.bean.hotproduct;

import com.brabevel.mall.bean.BaseModel;

/**
 * 热销商品
 */
public class HotProductModel extends BaseModel {
    private HotProductData data;

    public HotProductData getData() {
        return data;
    }

    public void setData(HotProductData data) {
        this.data = data;
    }
}
