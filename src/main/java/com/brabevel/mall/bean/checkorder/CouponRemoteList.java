/*
 * Settable list wrapper: setCouponList keeps the list object itself, so later changes to that list
 * show up through the getter.
 */
package com.brabevel.mall.bean.checkorder;

import java.util.List;

/**
 * The coupons of a checkout, handed to the coupon choice screen as JSON.
 */
public class CouponRemoteList {

    private List<Coupon> couponList;

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }
}
