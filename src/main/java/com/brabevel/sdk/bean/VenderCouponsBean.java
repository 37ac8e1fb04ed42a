/*
 * Holds one vender coupon's display and rule data as plain fields with getters and setters, with
 * no logic of its own. Values go in and come out unchanged, so any parsing or formatting happens
 * in the code that fills or reads the bean. Unlike VenderData, VenderPackage and ZpProduct, it
 * does not extend BaseSerializable.
 */
package com.brabevel.sdk.bean;

public class VenderCouponsBean {
    private String batchCode;
    private String venderId;
    private String venderName;
    private String venderLogo;
    /**
     * The face value is a primitive double, so an unset coupon reads as 0.0, while the limit price
     * beside it is kept as text.
     */
    private double price;
    private String limitPrice;
    private String time;
    private String limitInfo;
    private String venderUrl;
    /**
     * Boxed Integer rather than int, so it stays null when never set, and code that unboxes it has
     * to check for null first.
     */
    private Integer isOnlyMobile;

    public Integer getIsOnlyMobile() {
        return isOnlyMobile;
    }

    public void setIsOnlyMobile(Integer isOnlyMobile) {
        this.isOnlyMobile = isOnlyMobile;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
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

    public String getVenderLogo() {
        return venderLogo;
    }

    public void setVenderLogo(String venderLogo) {
        this.venderLogo = venderLogo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public String getVenderUrl() {
        return venderUrl;
    }

    public void setVenderUrl(String venderUrl) {
        this.venderUrl = venderUrl;
    }
}
