/*
 * Extends BaseData with one ShoppingCartInfo, the root of the cart tree of packages, items and
 * promotions, read and written through plain accessors.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseData;

public class CartData extends BaseData {
    private ShoppingCartInfo shoppingCartInfo;

    public ShoppingCartInfo getShoppingCartInfo() {
        return shoppingCartInfo;
    }

    public void setShoppingCartInfo(ShoppingCartInfo shoppingCartInfo) {
        this.shoppingCartInfo = shoppingCartInfo;
    }
}
