/*
 * Holds one product entry as plain fields with getters and setters and no logic; it does not
 * extend BaseSerializable. Prices are kept as Strings, so any arithmetic needs parsing by the
 * caller.
 */
package com.brabevel.sdk.bean;

public class DayOneProduct{
	private String name;
	private String price;
	private String image;
	private int id;
	private String recommendPrice;
	private int focus;
	/**
	 * stock, surplus and saleCount are boxed Integers, so each can be null when absent, and
	 * unboxing a null one into an int throws NullPointerException; nothing here checks that
	 * surplus stays within stock.
	 */
	private Integer stock; // 总库存
	private Integer surplus; // 剩余
	private int isPd; // 是否为非药品 0:不是 ; 1:是
	private Integer saleCount;
	
	public int getIsPd() {
		return isPd;
	}
	public void setIsPd(int isPd) {
		this.isPd = isPd;
	}
	public void setSaleCount(Integer saleCount) {
		this.saleCount = saleCount;
	}
	public Integer getSaleCount() {
		return saleCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setImage(String image) {
		this.image = image;
	}	
	public void setRecommendPrice(String recommendPrice) {
		this.recommendPrice = recommendPrice;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setFocus(int focus) {
		this.focus = focus;
	}
	
	public void setStock(Integer stock) {
		this.stock = stock;
	}
	public void setSurplus(Integer surplus) {
		this.surplus = surplus;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getImage() {
		return image;
	}	
	public String getRecommendPrice() {
		return recommendPrice;
	}	
	public int getId() {
		return id;
	}
	public int getFocus() {
		return focus;
	}
	public Integer getStock() {
		return stock;
	}
	public Integer getSurplus() {
		return surplus;
	}



}
