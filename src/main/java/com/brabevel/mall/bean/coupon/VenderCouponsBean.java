/*
 * Holds one seller coupon as read-only values: its batch code, the seller's id, name and URL,
 * display strings such as price, limitPrice, limitInfo and time, and two int flags.
 */
package com.brabevel.mall.bean.coupon;

/**
 * A seller's coupon; isSelected is 1 for the coupon the server chose for an order.
 */
public class VenderCouponsBean {

    private String batchCode;
    private String venderId;
    private String venderName;
    private String venderUrl;
    private String image;
    /**
     * Prices are kept as strings, so any arithmetic on them needs parsing first and must allow for
     * null.
     */
    private String price;
    private String limitPrice;
    private String limitInfo;
    private String time;
    /**
     * Like isSelected this is a primitive int, so an absent value reads as 0.
     */
    private int isOnlyMobile;
    private int isSelected;

    public String getBatchCode() {
        return batchCode;
    }

    public String getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public String getVenderUrl() {
        return venderUrl;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public String getTime() {
        return time;
    }

    public int getIsOnlyMobile() {
        return isOnlyMobile;
    }

    public int getIsSelected() {
        return isSelected;
    }
}
