package com.brabevel.mall.bean.cart;

import com.brabevel.mall.bean.BaseData;

/**
 * 描述:用户抢商家优惠券
 */
public class UserGetVerderCouponData extends BaseData {
}
