/*
 * Extends MResponse with a UserVerderCouponData payload from the mall coupon package, behind
 * getData and setData; it is null until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.coupon.UserVerderCouponData;
import com.brabevel.sdk.net.MResponse;

public class RspGetVenderCouponList extends MResponse {
    private UserVerderCouponData data;


    public UserVerderCouponData getData() {
        return data;
    }

    public void setData(UserVerderCouponData data) {
        this.data = data;
    }

}
