/*
 * Holds an invoice choice: type id, address id, head type id and head text, with plain accessors.
 * It extends BaseSerializable, unlike InvoiceInfo, which has the same four fields.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class Invoice extends BaseSerializable {

    private int invoiceTypeId;
    private int addressId;
    /**
     * Boxed Integer, so it can be null when unset, while the two int ids above default to 0.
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
