/*
 * Plain wrapper around one CartOtherSellerData payload with no superclass of its own; the payload
 * stays null until setData is called.
 */
package com.brabevel.mall.bean.cartotherseller;

public class CartOtherSellerModel {

    private CartOtherSellerData data;

    public CartOtherSellerData getData() {
        return data;
    }

    public void setData(CartOtherSellerData data) {
        this.data = data;
    }
}
