/*
 * Describes a whole shopping cart: money totals, weight, item count, the packages that make it up
 * and the items no longer valid. All totals are stored values supplied from outside rather than
 * computed. So cartPrice is not derived from cartOriginalPrice and cartDiscount, and cartItemCount
 * is not checked against the package lists. Setters keep list references as given and perform no
 * validation.
 */
package com.brabevel.sdk.bean;

import java.util.List;

/**
 * 购物车信息
 */
public class ShoppingCartInfo {
	private double cartDiscount; // 购物车优惠金额
	private double cartFreight; // 购物车总运费
	/**
	 * The 0 and 1 meanings noted here and on allCheckedStatus are not enforced: the setters accept
	 * any int, and a field that was never set reads as 0.
	 */
	private int cartHasPrescription; // 0：全部商品不需要处方；1：部分商品需要处方
	private int cartItemCount;
	private double cartOriginalPrice; // 购物车总金额（原价）
	private double cartPrice; // 购物车总价格
	private double cartWeight; // 购物车总重量
	private List<ShoppingCartPackage> cartPackageList; // 购物车包裹信息
	/**
	 * Null until set, so a caller iterating this list, or cartPackageList, must handle null as
	 * well as an empty list.
	 */
	private List<ShoppingCartItem> invalidCartItemList; // 购物车失效商品列表
	private int redemptionAvailable;
	private int allCheckedStatus; // 购物车中所有商品是否已经选中：0：没有选中；1：已选中

	public int getAllCheckedStatus() {
		return allCheckedStatus;
	}

	public void setAllCheckedStatus(int allCheckedStatus) {
		this.allCheckedStatus = allCheckedStatus;
	}

	public double getCartDiscount() {
		return cartDiscount;
	}

	public void setCartDiscount(double cartDiscount) {
		this.cartDiscount = cartDiscount;
	}

	public double getCartFreight() {
		return cartFreight;
	}

	public void setCartFreight(double cartFreight) {
		this.cartFreight = cartFreight;
	}

	public int getCartHasPrescription() {
		return cartHasPrescription;
	}

	public void setCartHasPrescription(int cartHasPrescription) {
		this.cartHasPrescription = cartHasPrescription;
	}

	public int getCartItemCount() {
		return cartItemCount;
	}

	public void setCartItemCount(int cartItemCount) {
		this.cartItemCount = cartItemCount;
	}

	public double getCartOriginalPrice() {
		return cartOriginalPrice;
	}

	public void setCartOriginalPrice(double cartOriginalPrice) {
		this.cartOriginalPrice = cartOriginalPrice;
	}

	public double getCartPrice() {
		return cartPrice;
	}

	public void setCartPrice(double cartPrice) {
		this.cartPrice = cartPrice;
	}

	public double getCartWeight() {
		return cartWeight;
	}

	public void setCartWeight(double cartWeight) {
		this.cartWeight = cartWeight;
	}

	public int getRedemptionAvailable() {
		return redemptionAvailable;
	}

	public void setRedemptionAvailable(int redemptionAvailable) {
		this.redemptionAvailable = redemptionAvailable;
	}

	public List<ShoppingCartPackage> getCartPackageList() {
		return cartPackageList;
	}

	public void setCartPackageList(List<ShoppingCartPackage> cartPackageList) {
		this.cartPackageList = cartPackageList;
	}

	public List<ShoppingCartItem> getInvalidCartItemList() {
		return invalidCartItemList;
	}

	public void setInvalidCartItemList(
			List<ShoppingCartItem> invalidCartItemList) {
		this.invalidCartItemList = invalidCartItemList;
	}
}
