/*
 * Wraps one CouponListInfo from the mall bean package; the field stays null until
 * setCouponListInfo is called.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.mall.bean.coupon.CouponListInfo;

public class CouponData extends BaseSerializable{
	private CouponListInfo couponListInfo;

	public CouponListInfo getCouponListInfo() {
		return couponListInfo;
	}

	public void setCouponListInfo(CouponListInfo couponListInfo) {
		this.couponListInfo = couponListInfo;
	}
}
