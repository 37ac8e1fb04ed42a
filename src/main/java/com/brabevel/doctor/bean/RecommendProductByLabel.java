/*
 * Models a response that nests a DataEntity holding result, resultDescription, token and a list of
 * ItemListEntity product rows. All three levels only store and return values through plain setters
 * and getters, with no checks or conversion. Reach the rows as getData().getItemList() and test
 * each step for null, since nothing here initialises data or itemList.
 */
package com.brabevel.doctor.bean;

import java.util.List;

public class RecommendProductByLabel extends BaseBean {

	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	/**
	 * Static nested, so an instance needs no enclosing RecommendProductByLabel and a parser can
	 * create it on its own.
	 */
	public static class DataEntity {

		private int result;
		private String resultDescription;
		private String token;
		/**
		 * Null until set. The list passed to setItemList is stored as is, not copied, so later
		 * changes to that list show through getItemList.
		 */
		private List<ItemListEntity> itemList;

		public void setResult(int result) {
			this.result = result;
		}

		public void setResultDescription(String resultDescription) {
			this.resultDescription = resultDescription;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setItemList(List<ItemListEntity> itemList) {
			this.itemList = itemList;
		}

		public int getResult() {
			return result;
		}

		public String getResultDescription() {
			return resultDescription;
		}

		public String getToken() {
			return token;
		}

		public List<ItemListEntity> getItemList() {
			return itemList;
		}

		/**
		 * One product row. Setters and getters are grouped apart and in no field order, so look a
		 * member up by its name rather than by its position.
		 */
		public static class ItemListEntity {
			private int stockCount;
			private String productNo;
			private int focus;
			/**
			 * Six separate image fields rather than an array: each slot has its own setter and
			 * getter, so adding a seventh slot means one new field and two new methods.
			 */
			private String mainimg6;
			private String mainimg5;
			private String mainimg4;
			private String mainimg3;
			private String mainimg2;
			private String specialAttributes;
			private String mainimg1;
			private int status;
			private int itemId;
			private int specialStatus;
			private int saleType;
			private int sellStatus;
			private String productName;
			private String sellType;
			private String gift;
			private String venderId;
			/**
			 * originalPrice is a double while pcSalePrice is an int, so one cannot be assigned to
			 * the other without a conversion. Changing either type also means changing its getter
			 * and setter.
			 */
			private double originalPrice;
			private String materialType;
			private int pcSalePrice;

			public int getFocus() {
				return focus;
			}

			public void setFocus(int focus) {
				this.focus = focus;
			}

			public int getPromotionCut() {
				return promotionCut;
			}

			public void setPromotionCut(int promotionCut) {
				this.promotionCut = promotionCut;
			}

			/**
			 * Declared after its accessors, but it is still an ordinary instance field. Java lets
			 * methods use a field declared later in the class, so moving this line changes
			 * nothing.
			 */
			private int promotionCut;

			public void setMainimg5(String mainimg5) {
				this.mainimg5 = mainimg5;
			}

			public void setMainimg2(String mainimg2) {
				this.mainimg2 = mainimg2;
			}

			public void setSellStatus(int sellStatus) {
				this.sellStatus = sellStatus;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setSellType(String sellType) {
				this.sellType = sellType;
			}

			public void setMainimg6(String mainimg6) {
				this.mainimg6 = mainimg6;
			}

			public void setMainimg1(String mainimg1) {
				this.mainimg1 = mainimg1;
			}

			public void setGift(String gift) {
				this.gift = gift;
			}

			public void setProductName(String productName) {
				this.productName = productName;
			}

			public void setOriginalPrice(double originalPrice) {
				this.originalPrice = originalPrice;
			}

			public void setMaterialType(String materialType) {
				this.materialType = materialType;
			}

			public void setItemId(int itemId) {
				this.itemId = itemId;
			}

			public void setVenderId(String venderId) {
				this.venderId = venderId;
			}

			public void setStockCount(int stockCount) {
				this.stockCount = stockCount;
			}

			public void setSpecialStatus(int specialStatus) {
				this.specialStatus = specialStatus;
			}

			public void setSaleType(int saleType) {
				this.saleType = saleType;
			}

			public void setProductNo(String productNo) {
				this.productNo = productNo;
			}

			public void setPcSalePrice(int pcSalePrice) {
				this.pcSalePrice = pcSalePrice;
			}

			public void setSpecialAttributes(String specialAttributes) {
				this.specialAttributes = specialAttributes;
			}

			public void setMainimg4(String mainimg4) {
				this.mainimg4 = mainimg4;
			}

			public void setMainimg3(String mainimg3) {
				this.mainimg3 = mainimg3;
			}

			public String getMainimg5() {
				return mainimg5;
			}

			public String getMainimg2() {
				return mainimg2;
			}

			public int getSellStatus() {
				return sellStatus;
			}

			public int getStatus() {
				return status;
			}

			public String getSellType() {
				return sellType;
			}

			public String getMainimg6() {
				return mainimg6;
			}

			public String getMainimg1() {
				return mainimg1;
			}

			public String getGift() {
				return gift;
			}

			public String getProductName() {
				return productName;
			}

			public double getOriginalPrice() {
				return originalPrice;
			}

			public String getMaterialType() {
				return materialType;
			}

			public int getItemId() {
				return itemId;
			}

			public String getVenderId() {
				return venderId;
			}

			public int getStockCount() {
				return stockCount;
			}

			public int getSpecialStatus() {
				return specialStatus;
			}

			public int getSaleType() {
				return saleType;
			}

			public String getProductNo() {
				return productNo;
			}

			public int getPcSalePrice() {
				return pcSalePrice;
			}

			public String getSpecialAttributes() {
				return specialAttributes;
			}

			public String getMainimg4() {
				return mainimg4;
			}

			public String getMainimg3() {
				return mainimg3;
			}
		}
	}
}
