/*
 * Holds one seller's shop details. These cover identity (venderId, venderName), shop link and
 * logo, and three score and ranking pairs for consultation, description and speed. They also cover
 * a delivery place and three certificate image URLs. Every accessor only returns or stores its
 * field, with no checks, so the range and meaning of each value depend on whoever fills the
 * object.
 */
package com.brabevel.mall.bean.product;

/**
 * 商家信息
 */

public class Seller {
    /**
     * hasCertificate : 0
     * shopConsultLowOrTop : 2
     * shopConsultScore : 4.67
     * shopDescLowOrTop : 2
     * shopDescScore : 4.8
     * shopSpeedLowOrTop : 0
     * shopSpeedScore : 5
     * venderId : 0
     */

    private int hasCertificate;
    /**
     * Each score double is paired with an int LowOrTop field of the same category; the two are set
     * independently and nothing keeps them consistent.
     */
    private int shopConsultLowOrTop;
    /**
     * Stored as a double so fractional scores such as the sample 4.67 keep their digits.
     */
    private double shopConsultScore;
    private int shopDescLowOrTop;
    private double shopDescScore;
    private String shopUrl;
    private String shopLogo;
    private int shopSpeedLowOrTop;
    private double shopSpeedScore;
    /**
     * Held as text although the sample shows 0, so compare it as a string, not as a number.
     */
    private String venderId;
    private String venderName;
    private String deliveryPlace;
    /**
     * Three separate URL fields rather than a list; each may be null on its own, and
     * hasCertificate is not derived from them.
     */
    private String certificateImgUrl;
    private String certificateImg2Url;
    private String certificateImg3Url;

    /**
     * hasCertificate is an int, not a boolean, and the class does not restrict it to 0 or 1.
     */
    public int getHasCertificate() {
        return hasCertificate;
    }

    public void setHasCertificate(int hasCertificate) {
        this.hasCertificate = hasCertificate;
    }

    public String getVenderName() {
        return venderName;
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
}
