/*
 * Bundles the invoice choices for an order: invoice type, customer address id, head type and head
 * text, each with a plain getter and setter.
 */
package com.brabevel.mall.bean.orderdetail;

public class InvoiceInfo {
    /**
     * This and addressId are primitive ints, so an unset value reads as 0 and can't be told apart
     * from an explicit 0.
     */
    private int invoiceTypeId; //			:	发票类型Id
    private int addressId;//		:	客户地址Id
    /**
     * Boxed, unlike the other ids, so it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer invoiceHeadTypeId;//		:	发票抬头类型Id
    private String invoiceHead;//		:	发票抬头内容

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
