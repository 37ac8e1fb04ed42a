/*
 * Wraps a CouponListInfo as the payload of a coupon response, alongside whatever BaseData already
 * supplies.
 */
package com.brabevel.mall.bean.coupon;

import com.brabevel.mall.bean.BaseData;

public class CouponData extends BaseData {

    private CouponListInfo couponListInfo;

    public CouponListInfo getCouponListInfo() {
        return couponListInfo;
    }

    public void setCouponListInfo(CouponListInfo couponListInfo) {
        this.couponListInfo = couponListInfo;
    }
}
