/*
 * Describes one package of an order: vendor identity, money amounts, weight, the OrderSplit it
 * belongs to and its split log entries. It does not extend BaseSerializable, unlike OrderCheck or
 * OrderSplit. Accessors only store and return values.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.order.OrderSplitLog;

import java.util.List;

public class OrderPackage {
	private double allGoodsMoney;
	/**
	 * useBalance, useRebateBalance, theFei, coupon, promotionAmount and reciveMoney are money-like
	 * values held as Strings. Only allGoodsMoney and weight are doubles, so callers must parse the
	 * text forms and handle null or non-numeric text themselves.
	 */
	private String useBalance;
	private String packageId;
	private String useRebateBalance;
	private String name;
	private String theFei;
	private String venderName;
	private String coupon;
	private String venderId;
	private String giftDetails;
	private String isCommented;
	private double weight;
	/**
	 * Holds the split record for this package, null until set. OrderSplit keeps theFei, useBalance
	 * and useRebateBalance as doubles, so copying between the two classes needs a conversion.
	 */
	private OrderSplit orderSplit;
	private String promotionAmount;
	private String reciveMoney;
	private String noStockDetails;
	/**
	 * packageType is an int that defaults to 0 when never set.
	 */
	private int packageType;
	/**
	 * Null until set. The setter keeps the caller's list reference, so later changes to that list
	 * show through the getter.
	 */
	private List<OrderSplitLog> orderSplitLogs;


	public OrderSplit getOrderSplit() {
		return orderSplit;
	}

	public void setOrderSplit(OrderSplit orderSplit) {
		this.orderSplit = orderSplit;
	}

	public String getReciveMoney() {
		return reciveMoney;
	}

	public void setReciveMoney(String reciveMoney) {
		this.reciveMoney = reciveMoney;
	}

	public String getPromotionAmount() {
		return promotionAmount;
	}

	public void setPromotionAmount(String promotionAmount) {
		this.promotionAmount = promotionAmount;
	}

	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}

	public String getNoStockDetails() {
		return noStockDetails;
	}

	public void setNoStockDetails(String noStockDetails) {
		this.noStockDetails = noStockDetails;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public String getUseRebateBalance() {
		return useRebateBalance;
	}

	public void setUseRebateBalance(String useRebateBalance) {
		this.useRebateBalance = useRebateBalance;
	}

	public List<OrderSplitLog> getOrderSplitLogs() {
		return orderSplitLogs;
	}

	public void setOrderSplitLogs(List<OrderSplitLog> orderSplitLogs) {
		this.orderSplitLogs = orderSplitLogs;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	public String getTheFei() {
		return theFei;
	}

	public void setTheFei(String theFei) {
		this.theFei = theFei;
	}

	public double getAllGoodsMoney() {
		return allGoodsMoney;
	}

	public void setAllGoodsMoney(double allGoodsMoney) {
		this.allGoodsMoney = allGoodsMoney;
	}

	public String getGiftDetails() {
		return giftDetails;
	}

	public void setGiftDetails(String giftDetails) {
		this.giftDetails = giftDetails;
	}

	public String getIsCommented() {
		return isCommented;
	}

	public void setIsCommented(String isCommented) {
		this.isCommented = isCommented;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getUseBalance() {
		return useBalance;
	}

	public void setUseBalance(String useBalance) {
		this.useBalance = useBalance;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
