/*
 * Payload for the tagged recommended product response: a list of ProductBean on top of BaseData,
 * set and read as given.
 */
package com.brabevel.mall.bean.home;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.product.ProductBean;

import java.util.List;

/**
 * 商品标签接口data bean
 */
public class RecommendTagProductData extends BaseData {
    private List<ProductBean> itemList;

    public List<ProductBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProductBean> itemList) {
        this.itemList = itemList;
    }
}
