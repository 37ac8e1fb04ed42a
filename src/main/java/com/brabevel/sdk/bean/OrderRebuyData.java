/*
 * Carries reorder data: an int cart type and a seller cart URL string, each with a plain getter
 * and setter.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class OrderRebuyData extends BaseSerializable {
    private int cartType;
    private String sellerCartUrl;

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    public String getSellerCartUrl() {
        return sellerCartUrl;
    }

    public void setSellerCartUrl(String sellerCartUrl) {
        this.sellerCartUrl = sellerCartUrl;
    }
}
