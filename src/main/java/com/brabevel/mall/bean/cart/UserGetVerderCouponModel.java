/*
 * Extends BaseModel with one UserGetVerderCouponData block, which adds no fields of its own to
 * BaseData.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseModel;

/**
 * 描述:用户抢商家优惠券
 */
public class UserGetVerderCouponModel extends BaseModel {
    private UserGetVerderCouponData data;

    public UserGetVerderCouponData getData() {
        return data;
    }

    public void setData(UserGetVerderCouponData data) {
        this.data = data;
    }
}
