/*
 * Payload of the hot product response: the list of HotProduct items on top of BaseData, kept as
 * given.
 */
package com.brabevel.mall.bean.hotproduct;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

/**
 * 热销商品
 */
public class HotProductData extends BaseData {
    private List<HotProduct> itemList;

    public List<HotProduct> getItemList() {
        return itemList;
    }

    public void setItemList(List<HotProduct> itemList) {
        this.itemList = itemList;
    }
}
