/*
 * Holds one combo entry as plain mutable state: a set of private fields, each exposed only through
 * a getter that returns it and a setter that overwrites it. There is no validation, no derived
 * value and no rule linking one field to another. It extends BaseSerializable and carries two
 * nested lists, pictures of ProductPicture and details of ComboDetail, alongside scalar
 * identifiers, counts, prices, status codes and six separate image strings. Nothing in the class
 * ties the fields together, so whoever fills the object must keep counts, prices and lists
 * consistent.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.mall.bean.product.combo.ComboDetail;

import java.util.List;

public class ComboInfo extends BaseSerializable{
	
	 /**
	  * id, itemId, areaItemId, detailId and comboId are plain ints that default to 0 when never
	  * set, so a real 0 cannot be told apart from an absent value here.
	  */
	 private int id;

	 private String productName;

	 private int itemId;

	 private int areaItemId;

	 /**
	  * productNo is a String, unlike the int identifiers around it, so it stays null until set.
	  */
	 private String productNo;

	 private int detailId;

	 private int comboId;

	 /**
	  * detailCount, stockCount and limitCount are independent ints; nothing here checks one
	  * against another or against the size of details.
	  */
	 private int detailCount;

	 private int stockCount;

	 private int limitCount;

	 /**
	  * The six image strings are separate fields rather than a list, so code that wants all of
	  * them must read mainimg1 through mainimg6 one by one, and any of them may be null.
	  */
	 private String mainimg1;

	 private String mainimg2;

	 private String mainimg3;

	 private String mainimg4;

	 private String mainimg5;

	 private String mainimg6;

	 private String venderName;

	 /**
	  * venderId is a String while the other identifiers in this class are ints, so it cannot be
	  * compared with them directly.
	  */
	 private String venderId;

	 /**
	  * status, sellStatus, saleType, detailType, detailStatus and specialStatus are raw int codes
	  * with no constants or range checks in this class; sellType, though similar in name, is a
	  * String.
	  */
	 private int status;

	 private int sellStatus;

	 private int saleType;

	 private String sellType;

	 private int detailType;

	 /**
	  * Prices are doubles, so sums and differences can carry binary rounding error; minusPrice is
	  * stored on its own and is not computed from originalPrice and detailPrice here.
	  */
	 private double originalPrice;

	 private double detailPrice;

	 private String materialType;

	 private int detailStatus;

	 private double minusPrice;

	 private String gift;

	 private int detailPriority;

	 /**
	  * jump and redirectFlag are separate ints and nothing here keeps them in agreement.
	  */
	 private int jump;

	 private int redirectFlag;

	 private String specialAttributes;

	 private int specialStatus;
	 
	 /**
	  * The setter stores the caller's list reference without copying, so later changes to that
	  * list, made through either side, show through getPictures; it is null until setPictures is
	  * called.
	  */
	 private List<ProductPicture> pictures;
	 
	 /**
	  * Like pictures, the details list is shared by reference and stays null until setDetails is
	  * called.
	  */
	 private List<ComboDetail> details;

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

	public List<ProductPicture> getPictures() {
		return pictures;
	}

	public void setPictures(List<ProductPicture> pictures) {
		this.pictures = pictures;
	}

	public String getSpecialAttributes() {
		return specialAttributes;
	}

	public void setSpecialAttributes(String specialAttributes) {
		this.specialAttributes = specialAttributes;
	}

	public int getRedirectFlag() {
		return redirectFlag;
	}

	public void setRedirectFlag(int redirectFlag) {
		this.redirectFlag = redirectFlag;
	}

	public int getSpecialStatus() {
		return specialStatus;
	}

	public void setSpecialStatus(int specialStatus) {
		this.specialStatus = specialStatus;
	}

	public int getDetailPriority() {
		return detailPriority;
	}

	public void setDetailPriority(int detailPriority) {
		this.detailPriority = detailPriority;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public double getDetailPrice() {
		return detailPrice;
	}

	public void setDetailPrice(double detailPrice) {
		this.detailPrice = detailPrice;
	}

	public double getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public int getSellStatus() {
		return sellStatus;
	}

	public void setSellStatus(int sellStatus) {
		this.sellStatus = sellStatus;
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

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSaleType() {
		return saleType;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public int getDetailType() {
		return detailType;
	}

	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	public int getDetailStatus() {
		return detailStatus;
	}

	public void setDetailStatus(int detailStatus) {
		this.detailStatus = detailStatus;
	}

	public int getLimitCount() {
		return limitCount;
	}

	public void setLimitCount(int limitCount) {
		this.limitCount = limitCount;
	}

	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSellType() {
		return sellType;
	}

	public void setSellType(String sellType) {
		this.sellType = sellType;
	}

	public double getMinusPrice() {
		return minusPrice;
	}

	public void setMinusPrice(double minusPrice) {
		this.minusPrice = minusPrice;
	}

	public int getDetailId() {
		return detailId;
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public List<ComboDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ComboDetail> details) {
		this.details = details;
	}

	public int getComboId() {
		return comboId;
	}

	public void setComboId(int comboId) {
		this.comboId = comboId;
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

	public int getDetailCount() {
		return detailCount;
	}

	public void setDetailCount(int detailCount) {
		this.detailCount = detailCount;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}

	public int getAreaItemId() {
		return areaItemId;
	}

	public void setAreaItemId(int areaItemId) {
		this.areaItemId = areaItemId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getJump() {
		return jump;
	}

	public void setJump(int jump) {
		this.jump = jump;
	}

}
