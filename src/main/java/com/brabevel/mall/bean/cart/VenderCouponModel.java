/*
 * Extends BaseModel with one VenderCouponData block, reached through a plain getter and setter.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseModel;

public class VenderCouponModel extends BaseModel {
    private VenderCouponData data;

    public VenderCouponData getData() {
        return data;
    }

    public void setData(VenderCouponData data) {
        this.data = data;
    }
}
