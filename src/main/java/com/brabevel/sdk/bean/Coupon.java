/*
 * Holds one coupon's fields and adds two read-only formatters that turn the stored begin and end
 * date strings into display text. Unlike CouponBean it does not extend BaseSerializable, and it
 * expects its date strings to carry a time part.
 */
package com.brabevel.sdk.bean;

import com.brabevel.sdk.utils.SdkUtils;

public class Coupon {
	
	private String code;
	private double denomination;//优惠金额:20.00
	private double limitprice;//使用条件 93.00
	private int status;
	private String begindate;
	private String enddate;
	private int islimituse;
	private String islimituseinfo;
	private int type;
	private boolean effect;
	/**
	 * A boxed Integer, so it is null when the value was never set, and unboxing it into an int
	 * would then throw NullPointerException.
	 */
	private Integer isOnlyMobile; // 0 : 否  1:是
	
	public boolean isEffect() {
		return effect;
	}

	public void setEffect(boolean effect) {
		this.effect = effect;
	}
	
	/**
	 * Passes begindate to SdkUtils.convertDateFormat, read with the pattern yyyy-MM-dd HH:mm:ss
	 * and written as yyyy.MM.dd, so the time part is dropped and dashes become dots; the result
	 * for a null or differently shaped string depends on SdkUtils.
	 */
	public String getBegindateStr() {
		return SdkUtils.convertDateFormat(begindate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
	}
	
	/**
	 * Same conversion as getBegindateStr, applied to enddate.
	 */
	public String getEnddateStr() {
		return SdkUtils.convertDateFormat(enddate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getDenomination() {
		return denomination;
	}
	public void setDenomination(double denomination) {
		this.denomination = denomination;
	}
	public double getLimitprice() {
		return limitprice;
	}
	public void setLimitprice(double limitprice) {
		this.limitprice = limitprice;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public int getIslimituse() {
		return islimituse;
	}
	public void setIslimituse(int islimituse) {
		this.islimituse = islimituse;
	}
	public String getIslimituseinfo() {
		return islimituseinfo;
	}
	public void setIslimituseinfo(String islimituseinfo) {
		this.islimituseinfo = islimituseinfo;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public Integer getIsOnlyMobile() {
		return isOnlyMobile;
	}

	public void setIsOnlyMobile(Integer isOnlyMobile) {
		this.isOnlyMobile = isOnlyMobile;
	}
	
	
}
