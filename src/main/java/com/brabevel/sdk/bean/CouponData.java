package com.brabevel.sdk.bean;

/**
 * Wrapper for one CouponListInfo, which stays null until the setter is called.
 */
public class CouponData extends BaseSerializable{
	private CouponListInfo couponListInfo;

	public CouponListInfo getCouponListInfo() {
		return couponListInfo;
	}

	public void setCouponListInfo(CouponListInfo couponListInfo) {
		this.couponListInfo = couponListInfo;
	}
}
