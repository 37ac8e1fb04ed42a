/*
 * Carries one coupon record: validity, send and use dates as strings, a face price and a threshold
 * price as doubles, and int or string flags for expiry, use, threshold use and mobile-only.
 * Besides the plain accessors, two derived getters use CommonUtils to return the begin and end
 * dates rewritten from dash-separated to dot-separated form. The raw date strings stay available
 * unchanged.
 */
package com.brabevel.mall.bean.coupon;

import com.brabevel.common.login.util.CommonUtils;

public class CouponBean {

    private int isexpire;
    private String name;
    private int islimituse;//满代
    /**
     * Dates are stored exactly as they were set; the Str getters below expect the begin and end
     * dates in yyyy-MM-dd form.
     */
    private String begindate;
    private String enddate;
    private String senddate;//领取时间
    private String usedate;

    private String status;
    /**
     * Amounts are doubles, so sums or comparisons built on them carry floating-point rounding.
     */
    private double price;
    private double limitprice;
    private int dayInfo;
    private String sendtype;
    private String activecode;
    private String code;
    private String islimituseinfo;
    private int isuse;
    /**
     * There are two separate mobile-only fields, this string and the boxed isOnlyMobile below, and
     * neither setter touches the other.
     */
    private String onlymobile;

    private int type;
    /**
     * Boxed, so an unset value stays null rather than defaulting to 0 like the int fields;
     * unboxing it to int while it is null throws a NullPointerException.
     */
    private Integer isOnlyMobile;

    public Integer getIsOnlyMobile() {
        return isOnlyMobile;
    }

    public void setIsOnlyMobile(Integer isOnlyMobile) {
        this.isOnlyMobile = isOnlyMobile;
    }

    /**
     * Reads begindate with the yyyy-MM-dd pattern and writes it out as yyyy.MM.dd; the field
     * itself is left unchanged, so getBegindate still returns the dash form.
     */
    public String getBegindateStr() {
        return CommonUtils.reformatDate(begindate, "yyyy-MM-dd","yyyy.MM.dd");
    }

    /**
     * Applies the same reformatting as getBegindateStr, but to enddate.
     */
    public String getEnddateStr() {
        return CommonUtils.reformatDate(enddate, "yyyy-MM-dd","yyyy.MM.dd");
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public int getIslimituse() {
        return islimituse;
    }

    public void setIslimituse(int islimituse) {
        this.islimituse = islimituse;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivecode() {
        return activecode;
    }

    public void setActivecode(String activecode) {
        this.activecode = activecode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLimitprice() {
        return limitprice;
    }

    public void setLimitprice(double limitprice) {
        this.limitprice = limitprice;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getIslimituseinfo() {
        return islimituseinfo;
    }

    public void setIslimituseinfo(String islimituseinfo) {
        this.islimituseinfo = islimituseinfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getDayInfo() {
        return dayInfo;
    }

    public void setDayInfo(int dayInfo) {
        this.dayInfo = dayInfo;
    }

    public int getIsuse() {
        return isuse;
    }

    public void setIsuse(int isuse) {
        this.isuse = isuse;
    }

    public String getOnlymobile() {
        return onlymobile;
    }

    public void setOnlymobile(String onlymobile) {
        this.onlymobile = onlymobile;
    }

    public int getIsexpire() {
        return isexpire;
    }

    public void setIsexpire(int isexpire) {
        this.isexpire = isexpire;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getUsedate() {
        return usedate;
    }

    public void setUsedate(String usedate) {
        this.usedate = usedate;
    }
}
