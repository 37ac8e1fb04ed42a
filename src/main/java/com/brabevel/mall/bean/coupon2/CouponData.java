/*
 * Holds two lists of checkorder Coupon objects as response data, couponInfo and
 * platformCouponInfo. They are kept apart so each can be read and set on its own.
 */
package com.brabevel.mall.bean.coupon2;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.checkorder.Coupon;

import java.util.List;

public class CouponData extends BaseData {

    /**
     * Both lists stay null until they are set; the getters do not substitute an empty list.
     */
    private List<Coupon> couponInfo;
    private List<Coupon> platformCouponInfo;

    public List<Coupon> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(List<Coupon> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<Coupon> getPlatformCouponInfo() {
        return platformCouponInfo;
    }

    public void setPlatformCouponInfo(List<Coupon> platformCouponInfo) {
        this.platformCouponInfo = platformCouponInfo;
    }
}
