/*
 * Response type extending MResponse whose only payload is a UserVewnderCouponData, held privately
 * and reached through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.UserVewnderCouponData;
import com.brabevel.sdk.net.MResponse;

/**
 * ---Description---  商家优惠券返回参数类
 */
public class RspUserVenderCoupon extends MResponse{
    private UserVewnderCouponData data;

    public UserVewnderCouponData getData() {
        return data;
    }

    public void setData(UserVewnderCouponData data) {
        this.data = data;
    }
}
