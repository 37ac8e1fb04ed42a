/*
 * Holds the receiving contact, phone numbers and address parts of an order, plus the invoice
 * header and order id. getFullAddress builds one display string from the address parts. Every
 * other method is a plain getter or setter.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class Ordercontact extends BaseSerializable {
    private String send_ReceivePeople;

    private String send_CountyName;

    private String send_ProvinceName;

    private String send_CityName;

    private String send_ParticularAddress;

    private String send_ContactPhone;

    private String send_ContactMobile;

    private String invoiceHeader;

    private String orderId;

    /**
     * Joins province, city, county and detail address in that fixed order. Each part is trimmed,
     * and any part that is null or only whitespace is skipped. No separator goes between parts:
     * province " A ", city null, county "  " and detail "B 1" give "AB 1". With every part missing
     * the result is an empty string, never null.
     */
    public String getFullAddress() {
        // StringBuffer is synchronized, but this buffer is local to the call, so no other thread
        // sees it.
        StringBuffer address = new StringBuffer();
        // Testing the trimmed length rather than the raw string rejects whitespace-only parts,
        // which would otherwise add spaces to the result.
        if (send_ProvinceName != null && send_ProvinceName.trim().length() > 0) {
            address.append(send_ProvinceName.trim());
        }
        if (send_CityName != null && send_CityName.trim().length() > 0) {
            address.append(send_CityName.trim());
        }
        if (send_CountyName != null && send_CountyName.trim().length() > 0) {
            address.append(send_CountyName.trim());
        }
        if (send_ParticularAddress != null && send_ParticularAddress.trim().length() > 0) {
            address.append(send_ParticularAddress.trim());
        }
        return address.toString();
    }

    /**
     * These getters return the stored values untrimmed. Only getFullAddress trims.
     */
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
}
