/*
 * Holds one order's delivery contact: recipient, province, city and county names, street address,
 * invoice header, two phone fields and the order id, each behind a plain getter and setter.
 * getFullAddress reads the four address fields as they stand and joins them, so the only order it
 * needs is that those fields are set before it is called.
 */
package com.brabevel.mall.bean.orderdetail;

public class Ordercontact {

    private String send_ReceivePeople;
    /**
     * Declared before the province, but getFullAddress places the county third, after province and
     * city.
     */
    private String send_CountyName ;
    private String send_ProvinceName;
    private  String send_CityName;
    private String send_ParticularAddress;
    /**
     * Not used by getFullAddress; it is only read through its own getter.
     */
    private String invoiceHeader;
    private String send_ContactPhone;
    private String send_ContactMobile;
    private String orderId;

    //region Description 属性
    public String getSend_ReceivePeople() {
        return send_ReceivePeople;
    }

    public void setSend_ReceivePeople(String send_ReceivePeople) {
        this.send_ReceivePeople = send_ReceivePeople;
    }

    public String getSend_CountyName() {
        return send_CountyName;
    }

    public void setSend_CountyName(String send_CountyName) {
        this.send_CountyName = send_CountyName;
    }

    public String getSend_ProvinceName() {
        return send_ProvinceName;
    }

    public void setSend_ProvinceName(String send_ProvinceName) {
        this.send_ProvinceName = send_ProvinceName;
    }

    public String getSend_CityName() {
        return send_CityName;
    }

    public void setSend_CityName(String send_CityName) {
        this.send_CityName = send_CityName;
    }

    public String getSend_ParticularAddress() {
        return send_ParticularAddress;
    }

    public void setSend_ParticularAddress(String send_ParticularAddress) {
        this.send_ParticularAddress = send_ParticularAddress;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getSend_ContactPhone() {
        return send_ContactPhone;
    }

    public void setSend_ContactPhone(String send_ContactPhone) {
        this.send_ContactPhone = send_ContactPhone;
    }

    public String getSend_ContactMobile() {
        return send_ContactMobile;
    }

    public void setSend_ContactMobile(String send_ContactMobile) {
        this.send_ContactMobile = send_ContactMobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    //endregion
    public String getFullAddress() {
        // Joins province, city, county and street in that fixed order with no separator, trimming
        // each one and skipping any part that is null or only whitespace. Example: province " P ",
        // city null, county "C" and street "No 5 " give "PCNo 5"; the inner space survives because
        // trim only cuts the ends. When all four parts are null or blank, the result is the empty
        // string, never null.
        StringBuffer sf = new StringBuffer();
        if (this.send_ProvinceName != null && this.send_ProvinceName.trim().length() > 0)
            sf.append(this.send_ProvinceName.trim());
        if (this.send_CityName != null && this.send_CityName.trim().length() > 0)
            sf.append(this.send_CityName.trim());
        if (this.send_CountyName != null && this.send_CountyName.trim().length() > 0)
            sf.append(this.send_CountyName.trim());
        if (this.send_ParticularAddress != null && this.send_ParticularAddress.trim().length() > 0)
            sf.append(this.send_ParticularAddress.trim());
        return sf.toString();
    }
}
