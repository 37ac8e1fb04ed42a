/*
 * Extends MResponse with a data object whose only content is shoppingCartCount.
 * CartMergeAndCountData is a non-static inner class, so each instance belongs to an enclosing
 * response. An unset count reads as 0.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.net.MResponse;

public class RspCartMergeAndCount extends MResponse {
    private CartMergeAndCountData data;

    public CartMergeAndCountData getData() {
        return data;
    }

    public void setData(CartMergeAndCountData data) {
        this.data = data;
    }

    public class CartMergeAndCountData extends BaseSerializable {
        private int shoppingCartCount;

        public int getShoppingCartCount() {
            return shoppingCartCount;
        }

        public void setShoppingCartCount(int shoppingCartCount) {
            this.shoppingCartCount = shoppingCartCount;
        }
    }
}
