package com.brabevel.mall.bean.coupon;

/**
 * The coupon list part of a coupon answer.
 */
public class CouponListInfo {
}
