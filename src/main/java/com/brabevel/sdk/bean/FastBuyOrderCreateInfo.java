/*
 * Collects the inputs for creating a single-item order in one mutable object: address, payment
 * choice, coupon codes, amounts, item and promotion ids. It extends BaseSerializable, and each
 * field has a plain getter and setter with no checks. Nothing here requires any field to be set
 * before the object is used. Unset int fields read as 0 and unset String fields as null.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class FastBuyOrderCreateInfo extends BaseSerializable{
    private int addressId;
    
    /**
     * useCouponCode and useBalanceAccount are Strings, so empty, null and any other text are kept
     * unchanged.
     */
    private String useCouponCode;
    
    private String useBalanceAccount;
    
    private int payMethodId;
    
    private String payBankCode;
    
    /**
     * orderDeliveryFee and productAmount hold amounts as Strings rather than numbers; any
     * formatting or parsing happens outside this class.
     */
    private String orderDeliveryFee;
    
    /**
     * selectedVenderCouponIds holds its ids in one String; this class neither splits nor checks
     * it.
     */
    private String selectedVenderCouponIds;
    
    private String productAmount;
    
    private String venderId;
    
    /**
     * itemId, itemNum and itemType describe the single item being bought; itemNum is not checked
     * for zero or negative values here.
     */
    private int itemId;
    
    private int itemNum;
    
    private int itemType;
    
    private String mobile;
    
    /**
     * The four promotion ids are independent ints that default to 0, and nothing here stops more
     * than one from being set.
     */
    private int promotionBuyId;
    
    private int promotionCutId;
    
    private int promotionSendId;
    
    private int promotionRashId;

	public int getPromotionBuyId() {
		return promotionBuyId;
	}

	public void setPromotionBuyId(int promotionBuyId) {
		this.promotionBuyId = promotionBuyId;
	}

	public int getPromotionCutId() {
		return promotionCutId;
	}

	public void setPromotionCutId(int promotionCutId) {
		this.promotionCutId = promotionCutId;
	}

	public int getPromotionSendId() {
		return promotionSendId;
	}

	public void setPromotionSendId(int promotionSendId) {
		this.promotionSendId = promotionSendId;
	}

	public int getPromotionRashId() {
		return promotionRashId;
	}

	public void setPromotionRashId(int promotionRashId) {
		this.promotionRashId = promotionRashId;
	}

	public int getItemId() {
		return itemId;
	}

	public int getItemNum() {
		return itemNum;
	}

	public int getItemType() {
		return itemType;
	}

	public int getAddressId() {
		return addressId;
	}

	public String getUseCouponCode() {
		return useCouponCode;
	}


	public int getPayMethodId() {
		return payMethodId;
	}


	public String getPayBankCode() {
		return payBankCode;
	}


	public String getUseBalanceAccount() {
		return useBalanceAccount;
	}


	public String getProductAmount() {
		return productAmount;
	}

	public String getOrderDeliveryFee() {
		return orderDeliveryFee;
	}

	public String getVenderId() {
		return venderId;
	}

	
	
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemNum(int itemNum) {
		this.itemNum = itemNum;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public void setUseCouponCode(String useCouponCode) {
		this.useCouponCode = useCouponCode;
	}

	public void setPayMethodId(int payMethodId) {
		this.payMethodId = payMethodId;
	}

	public void setPayBankCode(String payBankCode) {
		this.payBankCode = payBankCode;
	}

	public void setUseBalanceAccount(String useBalanceAccount) {
		this.useBalanceAccount = useBalanceAccount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public void setOrderDeliveryFee(String orderDeliveryFee) {
		this.orderDeliveryFee = orderDeliveryFee;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSelectedVenderCouponIds() {
		return selectedVenderCouponIds;
	}

	public void setSelectedVenderCouponIds(String selectedVenderCouponIds) {
		this.selectedVenderCouponIds = selectedVenderCouponIds;
	}
}
