/*
 * Extends BaseData with a single cart item count; being package-private, its methods cannot be
 * called from outside this package, so such reads go through CartMergeAndCountModel.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseData;

/**
 * 描述:合并购物并获取数量
 */
class CartMergeAndCountData extends BaseData {
    /**
     * 购物车商品数量
     */
    private int shoppingCartCount;

    public int getShoppingCartCount() {
        return shoppingCartCount;
    }

    public void setShoppingCartCount(int shoppingCartCount) {
        this.shoppingCartCount = shoppingCartCount;
    }
}
