/*
 * Holds one merchant's share of an order as plain mutable state: money figures, package and split
 * details, comment and return/refund flags, and two ProductDetail lists. Each getter returns its
 * field as stored and each setter overwrites it with no checks and no derived values. Fields that
 * are never set read as 0 for numbers and null for objects.
 */
package com.brabevel.mall.bean.checkorder;

import java.util.List;

public class VenderItem {

	/**
	 * Only setAllGoodsMoney assigns this value; nothing in this class sums goods, coupon,
	 * promotion or fee into it.
	 */
	private double allGoodsMoney;//	:	此商家订单总金额	计算总金额
	private double coupon; //	:	此商家订单优惠券的抵免
	private double promotionAmount;//	:	本商家优惠活动促销金额
	/**
	 * An unset int stays 0, which the 1/0 scheme above reads as not commented.
	 */
	private int isCommented;//	:	本商家及商家下单品是否已评论(1: 已评论  0:未评论)
	/**
	 * Kept apart from venderName, and the two are set independently, so nothing keeps them equal.
	 */
	private String name;
	private String venderId;//	:	商家ID
	private double theFei;//	:	此商家订单送货费用
	 private String packageId;//:String 打包id
	    private int packageType;//打包状态
	    private String venderName;//商家名字
	    private double useBalance;//":79.80,
	    private double reciveMoney;//":80,
	    private double useRebateBalance;//":0.2,
	    private String noStockDetails;//":"",
	    private double weight;//":1.6,
	    /**
	     * prDetail and pDetail are two separate lists; each setter keeps the caller's list
	     * reference, so later changes to that list show through the getter.
	     */
	    private List<ProductDetail> prDetail;
	    private List<ProductDetail> pDetail;
	    
	   
	    private String splitLogs;//":"",
	    /**
	     * A String, unlike the int flags isSupportReturn and isSupportRefund, so callers compare
	     * text rather than numbers.
	     */
	    private String isCanModify;
	    private String orderSplit;//":"",
	    private String returnOrReplaceDetails;//":"",
	    /**
	     * Declared Object, so any value can be stored; readers must check its runtime type before
	     * casting.
	     */
	    private Object giftDetails;
	    /**
	     * Both this flag and isSupportRefund default to 0 when never set.
	     */
	    private int isSupportReturn;
	    private int isSupportRefund;
	    public Object getGiftDetails() {
			return giftDetails;
		}

		public void setGiftDetails(Object giftDetails) {
			this.giftDetails = giftDetails;
		}

		public int getIsSupportReturn() {
			return isSupportReturn;
		}

		public void setIsSupportReturn(int isSupportReturn) {
			this.isSupportReturn = isSupportReturn;
		}

		public String getSplitLogs() {
			return splitLogs;
		}

		public void setSplitLogs(String splitLogs) {
			this.splitLogs = splitLogs;
		}

		public String getIsCanModify() {
			return isCanModify;
		}

		public void setIsCanModify(String isCanModify) {
			this.isCanModify = isCanModify;
		}

		public String getReturnOrReplaceDetails() {
			return returnOrReplaceDetails;
		}

		public void setReturnOrReplaceDetails(String returnOrReplaceDetails) {
			this.returnOrReplaceDetails = returnOrReplaceDetails;
		}

		public int getIsSupportRefund() {
			return isSupportRefund;
		}

		public void setIsSupportRefund(int isSupportRefund) {
			this.isSupportRefund = isSupportRefund;
		}

		public double getTheFei() {
		return theFei;
	}
	public void setTheFei(double theFei) {
		this.theFei = theFei;
	}
	public String getVenderId() {
			return venderId;
		}
		public void setVenderId(String venderId) {
			this.venderId = venderId;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getIsCommented() {
			return isCommented;
		}
		public void setIsCommented(int isCommented) {
			this.isCommented = isCommented;
		}
		public double getPromotionAmount() {
			return promotionAmount;
		}
		public void setPromotionAmount(double promotionAmount) {
			this.promotionAmount = promotionAmount;
		}
		public double getCoupon() {
			return coupon;
		}
		public void setCoupon(double coupon) {
			this.coupon = coupon;
		}
		public double getAllGoodsMoney() {
			return allGoodsMoney;
		}
		public void setAllGoodsMoney(double allGoodsMoney) {
			this.allGoodsMoney = allGoodsMoney;
		}
		public double getUseBalance() {
			return useBalance;
		}
		public void setUseBalance(double useBalance) {
			this.useBalance = useBalance;
		}
		
		/**
		 * The accessors use a lowercase p after get/set, unlike getPrDetail, so renaming either
		 * field changes the method names that callers use.
		 */
		public List<ProductDetail> getpDetail() {
			return pDetail;
		}
		public void setpDetail(List<ProductDetail> pDetail) {
			this.pDetail = pDetail;
		}
		public double getReciveMoney() {
			return reciveMoney;
		}
		public void setReciveMoney(double reciveMoney) {
			this.reciveMoney = reciveMoney;
		}
		
		public int getPackageType() {
			return packageType;
		}
		public void setPackageType(int packageType) {
			this.packageType = packageType;
		}
		public double getWeight() {
			return weight;
		}
		public void setWeight(double weight) {
			this.weight = weight;
		}
		public String getVenderName() {
			return venderName;
		}
		public void setVenderName(String venderName) {
			this.venderName = venderName;
		}
		public String getPackageId() {
			return packageId;
		}
		public void setPackageId(String packageId) {
			this.packageId = packageId;
		}
		public String getNoStockDetails() {
			return noStockDetails;
		}
		public void setNoStockDetails(String noStockDetails) {
			this.noStockDetails = noStockDetails;
		}
		public double getUseRebateBalance() {
			return useRebateBalance;
		}
		public void setUseRebateBalance(double useRebateBalance) {
			this.useRebateBalance = useRebateBalance;
		}
		public String getOrderSplit() {
			return orderSplit;
		}
		public void setOrderSplit(String orderSplit) {
			this.orderSplit = orderSplit;
		}
		public List<ProductDetail> getPrDetail() {
			return prDetail;
		}
		public void setPrDetail(List<ProductDetail> prDetail) {
			this.prDetail = prDetail;
		}
		
}
