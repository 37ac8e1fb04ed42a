/*
 * Carries a seller's shop details, three rated aspects and up to three certificate image URLs as a
 * mutable bean. Each aspect (description, speed, consult) is stored as a pair of a double score
 * and an int LowOrTop value. The two halves of a pair are set by separate calls, so nothing keeps
 * them in step. Every getter returns the stored field as is, and every setter overwrites it
 * without checks.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class Seller extends BaseSerializable{
	private String shopUrl;
	private String shopLogo;
	private String venderName;
	private String venderId;
	/**
	 * Paired with shopDescScore; like the speed and consult pairs, it reads 0 and 0.0 until set,
	 * with no range enforced.
	 */
	private int shopDescLowOrTop;
	private double shopDescScore;
	private double shopSpeedScore;
	private int shopSpeedLowOrTop;
	private int shopConsultLowOrTop;
	private double shopConsultScore;
	private String deliveryPlace;
	/**
	 * The three certificate URL fields are independent slots; no method fills them in order or
	 * reports how many are set.
	 */
	private String certificateImgUrl;
	private String certificateImg2Url;
	private String certificateImg3Url;
	/**
	 * Set separately from the URL fields: the URL getters return their values whatever this holds,
	 * so a caller that wants them gated must check this first.
	 */
	private int hasCertificate;
	
	public String getCertificateImgUrl() {
		return certificateImgUrl;
	}

	public void setCertificateImgUrl(String certificateImgUrl) {
		this.certificateImgUrl = certificateImgUrl;
	}

	public String getCertificateImg2Url() {
		return certificateImg2Url;
	}

	public void setCertificateImg2Url(String certificateImg2Url) {
		this.certificateImg2Url = certificateImg2Url;
	}

	public String getCertificateImg3Url() {
		return certificateImg3Url;
	}

	public void setCertificateImg3Url(String certificateImg3Url) {
		this.certificateImg3Url = certificateImg3Url;
	}

	public String getVenderName() {
		return venderName;
	}

	public int getHasCertificate() {
		return hasCertificate;
	}

	public void setHasCertificate(int hasCertificate) {
		this.hasCertificate = hasCertificate;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}

	public int getShopConsultLowOrTop() {
		return shopConsultLowOrTop;
	}

	public void setShopConsultLowOrTop(int shopConsultLowOrTop) {
		this.shopConsultLowOrTop = shopConsultLowOrTop;
	}

	public double getShopConsultScore() {
		return shopConsultScore;
	}

	public void setShopConsultScore(double shopConsultScore) {
		this.shopConsultScore = shopConsultScore;
	}

	public double getShopDescScore() {
		return shopDescScore;
	}

	public void setShopDescScore(double shopDescScore) {
		this.shopDescScore = shopDescScore;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	public int getShopDescLowOrTop() {
		return shopDescLowOrTop;
	}

	public void setShopDescLowOrTop(int shopDescLowOrTop) {
		this.shopDescLowOrTop = shopDescLowOrTop;
	}

	public String getVenderId() {
		return venderId;
	}

	public void setVenderId(String venderId) {
		this.venderId = venderId;
	}

	public String getDeliveryPlace() {
		return deliveryPlace;
	}

	public void setDeliveryPlace(String deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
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
