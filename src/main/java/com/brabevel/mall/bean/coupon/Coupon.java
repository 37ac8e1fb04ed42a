/*
 * Holds one coupon's display data as a mutable bean: an int trigger type with a string trigger
 * value, an image, price and limit texts, a vendor name and URL, a time string, a mobile-only flag
 * and a free-text info field. Every field is read and written through plain getters and setters,
 * with no checks between them.
 */
package com.brabevel.mall.bean.coupon;

public class Coupon {
    /**
     * The trigger type is an int code and its value a string; the bean stores them as a pair but
     * never checks one against the other.
     */
    private int triggerType;
    private String triggerValue;

    private String image;
    /**
     * Prices and limits are kept as ready-made strings, so no arithmetic or formatting happens
     * here and whoever sets them decides the text shown.
     */
    private String priceStr;
    private String limitPrice;
    private String limitInfo;

    private String venderUrl;
    private String venderName;
    private String time;
    private int isOnlyMobile;

    private String couponInfo;

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public void setTriggerValue(String triggerValue) {
        this.triggerValue = triggerValue;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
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

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsOnlyMobile() {
        return 0; }

    public void setIsOnlyMobile(int isOnlyMobile) {
        this.isOnlyMobile = isOnlyMobile;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }
}
