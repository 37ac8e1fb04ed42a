/*
 * Response type extending MResponse whose only payload is a ShoppingCartCountData, which stays
 * null until setData is called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ShoppingCartCountData;
import com.brabevel.sdk.net.MResponse;

public class RspQueryShoppingCartCount extends MResponse {
    private ShoppingCartCountData data;

    public ShoppingCartCountData getData() {
        return data;
    }

    public void setData(ShoppingCartCountData data) {
        this.data = data;
    }
}
