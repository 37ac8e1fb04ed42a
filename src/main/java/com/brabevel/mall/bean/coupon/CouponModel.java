/*
 * Response model that adds a CouponData payload, reached through getData, to BaseModel's fields.
 */
package com.brabevel.mall.bean.coupon;

import com.brabevel.mall.bean.BaseModel;

public class CouponModel extends BaseModel {

    private CouponData data;

    public CouponData getData() {
        return data;
    }

    public void setData(CouponData data) {
        this.data = data;
    }
}
