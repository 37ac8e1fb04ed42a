/*
 * Extends BaseModel with a CartMergeAndCountData block and exposes its count directly.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseModel;

/**
 * 描述:合并购物并获取数量
 */
public class CartMergeAndCountModel extends BaseModel {
    private CartMergeAndCountData data;

    public CartMergeAndCountData getData() {
        return data;
    }

    public void setData(CartMergeAndCountData data) {
        this.data = data;
    }

    /**
     * Returns 0 when no data block is set, so a reply without data reads as a count of 0 instead
     * of throwing NullPointerException.
     */
    public int getShoppingCartCount() {
        return data == null ? 0 : data.getShoppingCartCount();
    }
}
