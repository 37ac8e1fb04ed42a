/*
 * Mutable snapshot of an order at checkout: goods total, customer account figure, amount to pay,
 * discount, delivery fee, invoice choices, delivery address, per-vendor packages and coupons.
 * Accessors read and write fields directly with no arithmetic between fields, so payMoney is not
 * recomputed when the other amounts change. Five fields are public with no accessors and are
 * reached directly.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.MedicationData;
import com.brabevel.mall.bean.address.Address;

import java.util.List;

public class OrderCheck {
    private double allGoodsMoney; // 商品价格汇总
    private double customerAccount; // 迟购豆数量
    private double payMoney; // 支付价格
    private int effectiveCount; // 可用优惠券数量
    private int orderInvoiceType; // 0普票，1专用，2不开发票
    /**
     * This field is separate from orderInvoiceType and uses a different numbering, so read each
     * value against the field it came from: 1 here is an ordinary invoice, while 1 in
     * orderInvoiceType is a special one, and "no invoice" is 0 here but 2 there.
     */
    public int invoiceType; //0 = "不开发票", 1 = "普通发票", 2 = "增值税发票"
    public String invoiceTitle; // 发票抬头(已选了单位抬头才显示)
    public String taxpayerId; // 纳税人识别码

    private Address userAddress; // 地址


    private double promotionDiscount; // 优惠价格
    private double orderDeliveryFee; //运费
    /**
     * Stays null until set, and the getter returns the stored list itself.
     */
    private List<VenderPackage> venderPackages; // 商品
    private List<Coupon> couponList; //优惠券

    public MedicationData.Medication medicationVO;

    /**
     * A public int flag with no accessor, which defaults to 0 when never set.
     */
    public int hasMedication;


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

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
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
