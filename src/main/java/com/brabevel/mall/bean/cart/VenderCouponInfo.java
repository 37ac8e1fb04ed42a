/*
 * Holds one vender coupon's display values as strings and flags, with plain accessors. getPrice
 * trims a fraction that is all zeros, so a stored price of 10.00 reads as 10. The raw value stays
 * in the field untouched.
 */
package com.brabevel.mall.bean.cart;

import com.brabevel.doctor.utils.StringUtils;

/**
 * 描述:商家优惠券
 */
public class VenderCouponInfo {
    /*批次码*/
    private String batchCode;
    /*公司ID*/
    private String venderId;
    /*公司名称*/
    private String venderName;
    /*优惠券面额*/
    private String price;
    /*使用条件*/
    private String limitPrice;
    /*有效时间*/
    private String time;
    /*使用条件*/
    private String limitInfo;
    /*是否领取*/
    private boolean isReceive;
    /*背景图*/
    private String image;
    /*优惠券类型（0通用券 1 限移动端使用券）*/
    private Integer isOnlyMobile;


    public Integer getIsOnlyMobile() {
        return 0;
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

    /**
     * 小数部分为零时只返回整数部分
     */
    public String getPrice() {
        if (StringUtils.isNotEmpty(price)){
            // The regex escapes the dot, since a bare dot would match any character; an input of
            // 10. splits to just 10 because trailing empty parts are dropped, so it is returned
            // unchanged as 10. with its dot.
            String[] split = price.split("\\.");
            // The fraction is parsed as an int: 10.00 gives 0 and returns 10, while 10.50 gives 50
            // and keeps 10.50. A fraction that is not all digits, or is too large for an int,
            // makes parseInt throw NumberFormatException.
            if (split.length>1 && Integer.parseInt(split[1])==0){
                return split[0];
            }
        }
        return price;
    }

    public void setPrice(String price) {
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

    public boolean isReceive() {
        return isReceive;
    }

    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
