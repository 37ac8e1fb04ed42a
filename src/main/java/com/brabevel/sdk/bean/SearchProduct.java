/*
 * Describes one product entry as delivered in search results, carrying display text, image
 * references, price data and several counters and flags. The class is a plain Serializable value
 * holder: each setter stores its argument unchanged and each getter returns the stored value, with
 * no derived or cross-checked fields. Primitive int and double fields read as 0 or 0.0 until set,
 * so a zero cannot be told apart from a missing value; the one Integer field, focus, reads as null
 * instead.
 */
package com.brabevel.sdk.bean;

import java.io.Serializable;

public class SearchProduct implements Serializable{

	/**
	 * The image-like strings (image, mainimg, mainimg3, productPicture, img) are stored
	 * separately, and no getter falls back from one to another when a value is null.
	 */
	private String image;
	private String itemId;
	/**
	 * Boxed type, so unlike the int fields it stays null when no value was assigned.
	 */
	private Integer focus;
	/**
	 * Price data is kept in two forms, pcSalePrice as a double and price and priceSpare as
	 * strings, and nothing here converts between them or keeps them equal.
	 */
	private double pcSalePrice;
	private double rebatePercent;
	private String price;
	private int isPd;
	private int salesCount;
	private int id;
	private String mainimg;
	private String mainimg3;
	private String subTitle;
	/**
	 * name, productName and subTitle are independent text fields; none is filled from another.
	 */
	private String name;
	/**
	 * Counts such as productCount, salesCount, stock and sellerCount are plain ints with no lower
	 * bound, so their setters accept negative values as given.
	 */
	private int productCount;
	private String productName;
	private String productPicture;
	private int prescription;
	private int stock;
	private int promotionSend;
	private int promotionCut;
	private String img;
	private String venderName;
	private int freePost;
	private int sellerCount;
	private String priceSpare;
	private String specialAttributes;

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getProductPicture() {
		return productPicture;
	}

	public void setProductPicture(String productPicture) {
		this.productPicture = productPicture;
	}

	public String getSpecialAttributes() {
		return specialAttributes;
	}

	public void setSpecialAttributes(String specialAttributes) {
		this.specialAttributes = specialAttributes;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Integer getFocus() {
		return focus;
	}

	public void setFocus(Integer focus) {
		this.focus = focus;
	}

	public int getIsPd() {
		return isPd;
	}

	public void setIsPd(int isPd) {
		this.isPd = isPd;
	}

	public String getMainimg() {
		return mainimg;
	}

	public void setMainimg(String mainimg) {
		this.mainimg = mainimg;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMainimg3() {
		return mainimg3;
	}

	public void setMainimg3(String mainimg3) {
		this.mainimg3 = mainimg3;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	public int getFreePost() {
		return freePost;
	}

	public void setFreePost(int freePost) {
		this.freePost = freePost;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getRebatePercent() {
		return rebatePercent;
	}

	public void setRebatePercent(double rebatePercent) {
		this.rebatePercent = rebatePercent;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getPromotionSend() {
		return promotionSend;
	}

	public void setPromotionSend(int promotionSend) {
		this.promotionSend = promotionSend;
	}

	public int getPrescription() {
		return prescription;
	}

	public void setPrescription(int prescription) {
		this.prescription = prescription;
	}

	public int getPromotionCut() {
		return promotionCut;
	}

	public void setPromotionCut(int promotionCut) {
		this.promotionCut = promotionCut;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSellerCount() {
		return sellerCount;
	}

	public void setSellerCount(int sellerCount) {
		this.sellerCount = sellerCount;
	}

	public String getPriceSpare() {
		return priceSpare;
	}

	public void setPriceSpare(String priceSpare) {
		this.priceSpare = priceSpare;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public double getPcSalePrice() {
		return pcSalePrice;
	}

	public void setPcSalePrice(double pcSalePrice) {
		this.pcSalePrice = pcSalePrice;
	}

	public int getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(int salesCount) {
		this.salesCount = salesCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
