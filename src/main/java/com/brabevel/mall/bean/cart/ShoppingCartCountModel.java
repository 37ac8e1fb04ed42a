/*
 * Extends BaseModel with a ShoppingCartCountData block and exposes both of its counts.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseModel;

/**
 * 描述:获得购物车商品数
 */
public class ShoppingCartCountModel extends BaseModel {
    private ShoppingCartCountData data;

    public ShoppingCartCountData getData() {
        return data;
    }

    public void setData(ShoppingCartCountData data) {
        this.data = data;
    }

    /**
     * Both count getters fall back to 0 when data is null, so a reply without data never throws
     * here.
     */
    public int getShoppingCartCount() {
        return data == null ? 0 : data.getShoppingCartCount();
    }

    public int getShoppingCartCountRX() {
        return data == null ? 0 : data.getShoppingCartCountRX();
    }
}
