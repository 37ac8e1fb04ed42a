/*
 * Cart answer: the response envelope plus its CartData, which is null when missing.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseModel;

public class CartModel extends BaseModel {

    private CartData data;

    public CartData getData() {
        return data;
    }
}
