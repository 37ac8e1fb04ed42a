/*
 * Response model that adds a UserVerderCouponData payload to BaseModel, read and set through
 * getData and setData.
 */
package com.brabevel.mall.bean.coupon;

import com.brabevel.mall.bean.BaseModel;

public class UserVerderCouponModel extends BaseModel {

    private UserVerderCouponData data;

    public UserVerderCouponData getData() {
        return data;
    }

    public void setData(UserVerderCouponData data) {
        this.data = data;
    }
}
