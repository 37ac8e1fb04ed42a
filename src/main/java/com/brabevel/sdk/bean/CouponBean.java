/*
 * Holds one coupon record, extending BaseSerializable, with a getter and setter for each field
 * plus two formatters for the begin and end dates. Its date strings are read as date-only with the
 * pattern yyyy-MM-dd, unlike Coupon, which reads a time part too. Strings in another shape produce
 * whatever SdkUtils.convertDateFormat returns for them. Unlike Coupon, status and sendtype are
 * Strings here, not ints.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import com.brabevel.sdk.utils.SdkUtils;

public class CouponBean extends BaseSerializable{

	private String name;
	private String begindate;
	private String enddate;
	private String usedate;
	private String senddate;
	private int islimituse;
	/**
	 * A String here, while Coupon keeps its status as an int, so code comparing the two types
	 * cannot share one check.
	 */
	private String status;
	private String activecode;
	private String code;
	private int type;
	/**
	 * limitprice and price are doubles, and nothing here compares one against the other.
	 */
	private double limitprice;
	/**
	 * Kept as a String, so comparisons must use the text values, not ints.
	 */
	private String sendtype; // 1：代表红包   2：代表码
	private String islimituseinfo;
	private double price;
	// 有效期剩余天数
	private int dayInfo;

	/*****进行中 已结束 已失效*******/
	private int isuse;
	// 0 不是仅手机可用 1仅手机可用
	private String onlymobile;
	/*是否已过期 0 全部(默认) 1未过期 2已过期(仅status=0时使用)
	 * 进行中 已过期
	 */
	private int isexpire;
	/**
	 * onlymobile and isOnlyMobile are separate fields, a String and a boxed Integer, filled by
	 * separate setters. Nothing here keeps them in step, and isOnlyMobile may be null.
	 */
	private Integer isOnlyMobile; // 0 : 否  1:是

	public Integer getIsOnlyMobile() {
		return isOnlyMobile;
	}

	public void setIsOnlyMobile(Integer isOnlyMobile) {
		this.isOnlyMobile = isOnlyMobile;
	}

	/**
	 * Reads begindate with yyyy-MM-dd and writes it as yyyy.MM.dd through
	 * SdkUtils.convertDateFormat, so only the separators change.
	 */
	public String getBegindateStr() {
		return SdkUtils.convertDateFormat(begindate, "yyyy-MM-dd", "yyyy.MM.dd");
	}

	/**
	 * Same date-only conversion as getBegindateStr, applied to enddate.
	 */
	public String getEnddateStr() {
		return SdkUtils.convertDateFormat(enddate, "yyyy-MM-dd", "yyyy.MM.dd");
	}
	
	
	public String getSenddate() {
		return senddate;
	}

	public void setSenddate(String senddate) {
		this.senddate = senddate;
	}

	public int getIslimituse() {
		return islimituse;
	}

	public void setIslimituse(int islimituse) {
		this.islimituse = islimituse;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActivecode() {
		return activecode;
	}

	public void setActivecode(String activecode) {
		this.activecode = activecode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getLimitprice() {
		return limitprice;
	}

	public void setLimitprice(double limitprice) {
		this.limitprice = limitprice;
	}

	public String getSendtype() {
		return sendtype;
	}

	public void setSendtype(String sendtype) {
		this.sendtype = sendtype;
	}

	public String getIslimituseinfo() {
		return islimituseinfo;
	}

	public void setIslimituseinfo(String islimituseinfo) {
		this.islimituseinfo = islimituseinfo;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getDayInfo() {
		return dayInfo;
	}

	public void setDayInfo(int dayInfo) {
		this.dayInfo = dayInfo;
	}

	public int getIsuse() {
		return isuse;
	}

	public void setIsuse(int isuse) {
		this.isuse = isuse;
	}

	public String getOnlymobile() {
		return onlymobile;
	}

	public void setOnlymobile(String onlymobile) {
		this.onlymobile = onlymobile;
	}

	public int getIsexpire() {
		return isexpire;
	}

	public void setIsexpire(int isexpire) {
		this.isexpire = isexpire;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getUsedate() {
		return usedate;
	}

	public void setUsedate(String usedate) {
		this.usedate = usedate;
	}
}
