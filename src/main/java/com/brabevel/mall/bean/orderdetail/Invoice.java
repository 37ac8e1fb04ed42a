/*
 * Holds invoice choices as plain values: invoice type, address id, head type, head text and
 * taxpayer id. No value is checked or derived.
 */
package com.brabevel.mall.bean.orderdetail;

public class Invoice {

    /**
     * invoiceTypeId : 0
     * addressId : 2
     * invoiceHeadTypeId : 1
     * invoiceHead : 发票抬头
     */

    private int invoiceTypeId;
    private int addressId;
    /**
     * An Integer, unlike the other ids, so it can be null when unset; unboxing null into an int
     * throws NullPointerException.
     */
    private Integer invoiceHeadTypeId;
    private String invoiceHead;
    /**
     * Public with no accessors, so it is read and written directly.
     */
    public String taxpayerId;

    public int getInvoiceTypeId() {
        return invoiceTypeId;
    }

    public void setInvoiceTypeId(int invoiceTypeId) {
        this.invoiceTypeId = invoiceTypeId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public Integer getInvoiceHeadTypeId() {
        return invoiceHeadTypeId;
    }

    public void setInvoiceHeadTypeId(Integer invoiceHeadTypeId) {
        this.invoiceHeadTypeId = invoiceHeadTypeId;
    }

    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }
}
