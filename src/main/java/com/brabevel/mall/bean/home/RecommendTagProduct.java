/*
 * Response bean for tagged recommended products, holding its payload in a RecommendTagProductData
 * under BaseModel.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseModel;
import com.brabevel.mall.bean.product.ProductBean;

import java.util.List;

/**
 * 商品标签接口 bean
 */
public class RecommendTagProduct extends BaseModel {
    private RecommendTagProductData data;

    public RecommendTagProductData getData() {
        return data;
    }

    public void setData(RecommendTagProductData data) {
        this.data = data;
    }

    /**
     * Shortcut to the product list that returns null instead of throwing when data is absent.
     */
    public List<ProductBean> getItemList() {
        return data == null ? null : data.getItemList();
    }
}
