/*
 * Holds the figures and choices for an order being checked: item count, discount, payable amount,
 * delivery address, invoice type, account amount, goods total, per-vendor packages, coupons and
 * delivery fee. Each field is written and read only through its own setter and getter, with no
 * checks and no derived values. So payMoney is stored as given and is not computed here from
 * allGoodsMoney, promotionDiscount or orderDeliveryFee.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.mall.bean.address.Address;

import java.util.List;

public class OrderCheck extends BaseSerializable {
    /**
     * The int and double fields default to 0 and 0.0 until set, so an unset value reads the same
     * as a real zero.
     */
    private int effectiveCount;

    private double promotionDiscount;

    private double payMoney;

    /**
     * The address and the two list fields stay null until set, and each setter stores the caller's
     * reference itself, so check for null before iterating.
     */
    private Address userAddress;

    private int orderInvoiceType;

    private double customerAccount;

    private double allGoodsMoney;

    private List<VenderPackage> venderPackages;

    private List<Coupon> couponList;

    private double orderDeliveryFee;

    public int getEffectiveCount() {
        return effectiveCount;
    }

    public void setEffectiveCount(int effectiveCount) {
        this.effectiveCount = effectiveCount;
    }

    public double getPromotionDiscount() {
        return promotionDiscount;
    }

    public void setPromotionDiscount(double promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public Address getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(Address userAddress) {
        this.userAddress = userAddress;
    }

    public int getOrderInvoiceType() {
        return orderInvoiceType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setOrderInvoiceType(int orderInvoiceType) {
        this.orderInvoiceType = orderInvoiceType;
    }

    public double getCustomerAccount() {
        return customerAccount;
    }

    public void setCustomerAccount(double customerAccount) {
        this.customerAccount = customerAccount;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public List<VenderPackage> getVenderPackages() {
        return venderPackages;
    }

    public void setVenderPackages(List<VenderPackage> venderPackages) {
        this.venderPackages = venderPackages;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public double getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(double orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }
}
