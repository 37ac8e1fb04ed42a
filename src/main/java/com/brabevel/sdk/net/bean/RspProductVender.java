/*
 * Holds a list of vendor offers, each a Vender with prices, stock and sales counts, shop details,
 * image fields and status codes. It extends BaseSerializable rather than MResponse and has no data
 * wrapper, so the list sits directly on this object. Both classes are plain accessors with no
 * checks, so every value comes back exactly as it was set. The list is null until setVenderList is
 * called.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class RspProductVender extends BaseSerializable {
	/**
	 * The getter hands back this same list, not a copy, so callers that add or remove entries
	 * change the response itself.
	 */
	private List<Vender> venderList;

	public List<Vender> getVenderList() {
		return venderList;
	}

	public void setVenderList(List<Vender> venderList) {
		this.venderList = venderList;
	}

	/**
	 * Vender is a non-static inner class, so each instance is tied to an enclosing
	 * RspProductVender, and code outside RspProductVender must create one as outer.new Vender().
	 */
	public class Vender {
		/**
		 * The int fields here start at 0 and the String fields at null until set, so a 0 or null
		 * can mean either a real value or one that was never filled.
		 */
		private int areaItemId;
		/**
		 * Prices and scores are doubles, so sums and comparisons carry binary floating-point
		 * rounding; for example, 0.1 + 0.2 does not equal 0.3 exactly.
		 */
		private double originalPrice;
		private String gift;
		private int sellStatus;
		private int grade;
		/**
		 * sellType is a String while saleType below is an int, so the two similar names are not
		 * interchangeable.
		 */
		private String sellType;
		/**
		 * A primitive boolean reads false when never set, so an absent flag can't be told from an
		 * explicit false.
		 */
		private boolean promotion;
		private String shopName;
		private int saleType;
		private int stockCount;
		private int salesCount;
		/**
		 * venderId is text while id, itemId and areaItemId are ints, so matching a vendor against
		 * the numeric ids needs a conversion.
		 */
		private String venderId;
		/**
		 * The six image fields mainimg1 to mainimg6 are separate Strings declared out of numeric
		 * order; code that wants them in sequence must call each getter by number.
		 */
		private String mainimg6;
		private String mainimg1;
		private double shopScore;
		private String shopLogo;
		private String deliveryPlace;
		private double complexScore;
		private String productNo;
		private String freightOrShippInfo;
		private String productName;
		private String materialType;
		private String mainimg5;
		private String mainimg2;
		private int itemId;
		/**
		 * pictures is a single String alongside the six mainimg fields; nothing here splits or
		 * parses it.
		 */
		private String pictures;
		private String mainimg4;
		private String mainimg3;
		private int redirectFlag;
		private int id;
		private String venderName;
		private int specialStatus;
		private int status;
		private String specialAttributes;
		private int limitCount;

		public int getAreaItemId() {
			return areaItemId;
		}

		public void setAreaItemId(int areaItemId) {
			this.areaItemId = areaItemId;
		}

		public double getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(double originalPrice) {
			this.originalPrice = originalPrice;
		}

		public String getGift() {
			return gift;
		}

		public void setGift(String gift) {
			this.gift = gift;
		}

		public int getSellStatus() {
			return sellStatus;
		}

		public void setSellStatus(int sellStatus) {
			this.sellStatus = sellStatus;
		}

		public int getGrade() {
			return grade;
		}

		public void setGrade(int grade) {
			this.grade = grade;
		}

		public String getSellType() {
			return sellType;
		}

		public void setSellType(String sellType) {
			this.sellType = sellType;
		}

		public boolean isPromotion() {
			return promotion;
		}

		public void setPromotion(boolean promotion) {
			this.promotion = promotion;
		}

		public String getShopName() {
			return shopName;
		}

		public void setShopName(String shopName) {
			this.shopName = shopName;
		}

		public int getSaleType() {
			return saleType;
		}

		public void setSaleType(int saleType) {
			this.saleType = saleType;
		}

		public int getStockCount() {
			return stockCount;
		}

		public void setStockCount(int stockCount) {
			this.stockCount = stockCount;
		}

		public int getSalesCount() {
			return salesCount;
		}

		public void setSalesCount(int salesCount) {
			this.salesCount = salesCount;
		}

		public String getVenderId() {
			return venderId;
		}

		public void setVenderId(String venderId) {
			this.venderId = venderId;
		}

		public String getMainimg6() {
			return mainimg6;
		}

		public void setMainimg6(String mainimg6) {
			this.mainimg6 = mainimg6;
		}

		public String getMainimg1() {
			return mainimg1;
		}

		public void setMainimg1(String mainimg1) {
			this.mainimg1 = mainimg1;
		}

		public double getShopScore() {
			return shopScore;
		}

		public void setShopScore(double shopScore) {
			this.shopScore = shopScore;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public void setShopLogo(String shopLogo) {
			this.shopLogo = shopLogo;
		}

		public String getDeliveryPlace() {
			return deliveryPlace;
		}

		public void setDeliveryPlace(String deliveryPlace) {
			this.deliveryPlace = deliveryPlace;
		}

		public double getComplexScore() {
			return complexScore;
		}

		public void setComplexScore(double complexScore) {
			this.complexScore = complexScore;
		}

		public String getProductNo() {
			return productNo;
		}

		public void setProductNo(String productNo) {
			this.productNo = productNo;
		}

		public String getFreightOrShippInfo() {
			return freightOrShippInfo;
		}

		public void setFreightOrShippInfo(String freightOrShippInfo) {
			this.freightOrShippInfo = freightOrShippInfo;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getMaterialType() {
			return materialType;
		}

		public void setMaterialType(String materialType) {
			this.materialType = materialType;
		}

		public String getMainimg5() {
			return mainimg5;
		}

		public void setMainimg5(String mainimg5) {
			this.mainimg5 = mainimg5;
		}

		public String getMainimg2() {
			return mainimg2;
		}

		public void setMainimg2(String mainimg2) {
			this.mainimg2 = mainimg2;
		}

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public String getPictures() {
			return pictures;
		}

		public void setPictures(String pictures) {
			this.pictures = pictures;
		}

		public String getMainimg4() {
			return mainimg4;
		}

		public void setMainimg4(String mainimg4) {
			this.mainimg4 = mainimg4;
		}

		public String getMainimg3() {
			return mainimg3;
		}

		public void setMainimg3(String mainimg3) {
			this.mainimg3 = mainimg3;
		}

		public int getRedirectFlag() {
			return redirectFlag;
		}

		public void setRedirectFlag(int redirectFlag) {
			this.redirectFlag = redirectFlag;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getVenderName() {
			return venderName;
		}

		public void setVenderName(String venderName) {
			this.venderName = venderName;
		}

		public int getSpecialStatus() {
			return specialStatus;
		}

		public void setSpecialStatus(int specialStatus) {
			this.specialStatus = specialStatus;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getSpecialAttributes() {
			return specialAttributes;
		}

		public void setSpecialAttributes(String specialAttributes) {
			this.specialAttributes = specialAttributes;
		}

		public int getLimitCount() {
			return limitCount;
		}

		public void setLimitCount(int limitCount) {
			this.limitCount = limitCount;
		}
	}
}
