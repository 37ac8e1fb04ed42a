/*
 * Holds a user's account balance, order counts by status and a coupon count as a mutable bean. Its
 * setters store values unchanged, and its numbers read 0 until set.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class ShoppingBean extends BaseSerializable {
	/**
	 * userAccount and rebackCount are doubles while the other counts are ints; nothing here rounds
	 * or converts between them.
	 */
	private double userAccount;
	private int unPayOrderCount;
	private int unSendoutOrderCount;
	private int unCommentOrderCount;
	private int couponCount;
	private double rebackCount;
	/**
	 * Unlike the other fields this one is public, so it can be read or changed without going
	 * through its accessors.
	 */
	public int unConfirmOrderCount;

	public double getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(double userAccount) {
		this.userAccount = userAccount;
	}

	public int getUnPayOrderCount() {
		return unPayOrderCount;
	}

	public void setUnPayOrderCount(int unPayOrderCount) {
		this.unPayOrderCount = unPayOrderCount;
	}

	public int getUnSendoutOrderCount() {
		return unSendoutOrderCount;
	}

	public void setUnSendoutOrderCount(int unSendoutOrderCount) {
		this.unSendoutOrderCount = unSendoutOrderCount;
	}

	public int getUnConfirmOrderCount() {
		return unConfirmOrderCount;
	}

	public void setUnConfirmOrderCount(int unConfirmOrderCount) {
		this.unConfirmOrderCount = unConfirmOrderCount;
	}

	public int getUnCommentOrderCount() {
		return unCommentOrderCount;
	}

	public void setUnCommentOrderCount(int unCommentOrderCount) {
		this.unCommentOrderCount = unCommentOrderCount;
	}

	public int getCouponCount() {
		return couponCount;
	}

	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}

	public double getRebackCount() {
		return rebackCount;
	}

	public void setRebackCount(double rebackCount) {
		this.rebackCount = rebackCount;
	}

}
