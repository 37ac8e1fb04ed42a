/*
 * Extends BaseData with two cart counts and, being package-private, is read from outside the
 * package through ShoppingCartCountModel.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseData;

/**
 * 描述:获得购物车商品数
 */
class ShoppingCartCountData extends BaseData {
    /**
     * 购物车商品数量
     */
    private int shoppingCartCount;
    /**
     * 购物信息商品数量
     */
    private int shoppingCartCountRX;

    public int getShoppingCartCount() {
        return shoppingCartCount;
    }

    public void setShoppingCartCount(int shoppingCartCount) {
        this.shoppingCartCount = shoppingCartCount;
    }

    /**
     * Kept apart from shoppingCartCount; neither value is derived from the other here.
     */
    public int getShoppingCartCountRX() {
        return shoppingCartCountRX;
    }

    public void setShoppingCartCountRX(int shoppingCartCountRX) {
        this.shoppingCartCountRX = shoppingCartCountRX;
    }
}
