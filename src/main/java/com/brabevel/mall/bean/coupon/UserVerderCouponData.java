/*
 * Carries one UserVenderCouponsBean next to the fields inherited from BaseData, read through its
 * only getter.
 */
package com.brabevel.mall.bean.coupon;

import com.brabevel.mall.bean.BaseData;

public class UserVerderCouponData extends BaseData {

    private UserVenderCouponsBean userVenderCoupons;

    public UserVenderCouponsBean getUserVenderCoupons() {
        return userVenderCoupons;
    }
}
