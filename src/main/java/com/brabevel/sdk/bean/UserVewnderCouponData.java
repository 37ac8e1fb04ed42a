/*
 * Carries two separate lists of Coupon entries. Each setter keeps the caller's list reference
 * rather than a copy, and a list that was never set reads null.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class UserVewnderCouponData extends BaseSerializable {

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
