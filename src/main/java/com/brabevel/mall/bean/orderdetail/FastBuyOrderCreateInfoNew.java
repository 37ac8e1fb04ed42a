/*
 * Write-only request body: callers fill each field through its setter, and since there are no
 * getters the values can be read back only through reflection.
 */
package com.brabevel.mall.bean.orderdetail;

/**
 * The order of a buy-now checkout (orderimmediate.orderCreate).
 */
public class FastBuyOrderCreateInfoNew {

    private int addressId;
    private int payMethodId;
    /**
     * bankCode and couponCode are strings and stay null unless set, while the int and double
     * fields default to 0.
     */
    private String bankCode;
    private String couponCode;
    /**
     * venderCouponIds is a single int, not a list, so it holds one value.
     */
    private int venderCouponIds;
    /**
     * The money fields are doubles, so values such as 0.1 are not exact and sums of them can carry
     * binary rounding.
     */
    private double usedBalance;
    private double productAmount;
    private double freight;
    private double orderAmount;
    /**
     * hasInvoice and isMerchantBuy are ints and stay 0 unless set.
     */
    private int hasInvoice;
    private int isMerchantBuy;

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setPayMethodId(int payMethodId) {
        this.payMethodId = payMethodId;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setVenderCouponIds(int venderCouponIds) {
        this.venderCouponIds = venderCouponIds;
    }

    public void setUsedBalance(double usedBalance) {
        this.usedBalance = usedBalance;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setHasInvoice(int hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public void setIsMerchantBuy(int isMerchantBuy) {
        this.isMerchantBuy = isMerchantBuy;
    }
}
