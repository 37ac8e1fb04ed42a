/*
 * The payload carried by ReBuyOrderModel.data: an int cartType code and a sellerCartUrl string,
 * added to BaseData's fields. These read as 0 and null until set.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.BaseData;

public class rebuyOrderData extends BaseData {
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
