/*
 * Holds one vender's order figures: product amount, delivery fee, vender id and selected coupon
 * ids, with no logic or validation. The amounts are doubles that read 0.0 until set. The coupon
 * ids are kept as one string, and this class never splits it.
 */
package com.brabevel.sdk.net.api;

import com.brabevel.mall.bean.home.BaseSerializable;

public class LocalPrescriptionOrder extends BaseSerializable{
	
	private double productAmount;
	private String venderId;
	private double orderDeliveryFee;
	private String selectedVenderCouponIds;
	
	public double getProductAmount() {
		return productAmount;
	}
	public void setProductAmount(double productAmount) {
		this.productAmount = productAmount;
	}
	public String getVenderId() {
		return venderId;
	}
	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}
	public double getOrderDeliveryFee() {
		return orderDeliveryFee;
	}
	public void setOrderDeliveryFee(double orderDeliveryFee) {
		this.orderDeliveryFee = orderDeliveryFee;
	}
	public String getSelectedVenderCouponIds() {
		return selectedVenderCouponIds;
	}
	public void setSelectedVenderCouponIds(String selectedVenderCouponIds) {
		this.selectedVenderCouponIds = selectedVenderCouponIds;
	}
	
	
}
