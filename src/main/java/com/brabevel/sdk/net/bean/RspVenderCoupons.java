/*
 * Response type extending MResponse whose only payload is a VenderCouponData, which stays null
 * until setData is called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.cart.VenderCouponData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  请求商家优惠券返回
 */
public class RspVenderCoupons extends MResponse {
    private VenderCouponData data;

    public VenderCouponData getData() {
        return data;
    }

    public void setData(VenderCouponData data) {
        this.data = data;
    }
}
