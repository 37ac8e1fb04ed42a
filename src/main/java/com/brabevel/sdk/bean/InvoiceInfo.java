/*
 * Has the same four invoice fields and accessors as Invoice but no superclass, so values must be
 * copied field by field to move between the two.
 */
package com.brabevel.sdk.bean;

public class InvoiceInfo {
    private int invoiceTypeId;
    private int addressId;
    /**
     * Only this id is boxed; getInvoiceHeadTypeId may return null, and unboxing that into an int
     * throws NullPointerException.
     */
    private Integer invoiceHeadTypeId;
    private String invoiceHead;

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
