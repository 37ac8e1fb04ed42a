/*
 * Holds one followed shop's data as plain fields with a getter and setter each and no derived
 * values, extending BaseSerializable. The three shop scores are kept as doubles, each beside an
 * int LowOrTop field. The class never computes one from the other, so both must be filled from the
 * same source to stay consistent.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class FavVender extends BaseSerializable{
	private String shopLogo;
	/**
	 * venderAttentionId is an int while venderId is a String, so the two identifiers cannot be
	 * compared directly.
	 */
	private int venderAttentionId;
	/**
	 * itemCount and venderAttentionTotal are separate counts with no link checked between them.
	 */
	private int itemCount;
	private String venderName;
	private String shopUrl;
	/**
	 * Scores are doubles and may show rounding error when printed or compared; no range is
	 * enforced on them.
	 */
	private double shopSpeedScore;
	private double shopConsultScore;
	private String venderId;
	/**
	 * shopConsultLowOrTop, shopDescLowOrTop and shopSpeedLowOrTop are raw int codes with no
	 * constants or checks here.
	 */
	private int shopConsultLowOrTop;
	private int venderAttentionTotal;
	private double shopDescScore;
	private int shopDescLowOrTop;
	private int shopSpeedLowOrTop;
	
	public int getVenderAttentionId() {
		return venderAttentionId;
	}
	public void setVenderAttentionId(int venderAttentionId) {
		this.venderAttentionId = venderAttentionId;
	}
	public String getVenderId() {
		return venderId;
	}
	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}
	public String getVenderName() {
		return venderName;
	}
	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}
	public String getShopLogo() {
		return shopLogo;
	}
	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}
	public String getShopUrl() {
		return shopUrl;
	}
	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public int getVenderAttentionTotal() {
		return venderAttentionTotal;
	}
	public void setVenderAttentionTotal(int venderAttentionTotal) {
		this.venderAttentionTotal = venderAttentionTotal;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public double getShopConsultScore() {
		return shopConsultScore;
	}
	public void setShopConsultScore(double shopConsultScore) {
		this.shopConsultScore = shopConsultScore;
	}
	public int getShopConsultLowOrTop() {
		return shopConsultLowOrTop;
	}
	public void setShopConsultLowOrTop(int shopConsultLowOrTop) {
		this.shopConsultLowOrTop = shopConsultLowOrTop;
	}
	public double getShopDescScore() {
		return shopDescScore;
	}
	public void setShopDescScore(double shopDescScore) {
		this.shopDescScore = shopDescScore;
	}
	public int getShopDescLowOrTop() {
		return shopDescLowOrTop;
	}
	public void setShopDescLowOrTop(int shopDescLowOrTop) {
		this.shopDescLowOrTop = shopDescLowOrTop;
	}
	public double getShopSpeedScore() {
		return shopSpeedScore;
	}
	public void setShopSpeedScore(double shopSpeedScore) {
		this.shopSpeedScore = shopSpeedScore;
	}
	public int getShopSpeedLowOrTop() {
		return shopSpeedLowOrTop;
	}
	public void setShopSpeedLowOrTop(int shopSpeedLowOrTop) {
		this.shopSpeedLowOrTop = shopSpeedLowOrTop;
	}


}
