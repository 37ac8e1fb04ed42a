/*
 * Groups one vender's part of an order: its identity, money totals, the ordered products, the
 * gifts and the coupons it offers. It only stores what callers set, so the totals are not computed
 * from the product lists and can disagree with them if they are set separately. Lists are kept by
 * reference, not copied.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class VenderPackage extends BaseSerializable{
    private String venderId;
    private String venderName;
    private String venderInfo;
    /**
     *  商品总金额
     */
    private double allGoodsMoney;
    /**
     *  所有商品的优惠
     */
    private double promotionAmount;
    /**
     * Like the other amounts, a primitive double that reads 0.0 until set.
     */
    private double theFei;
    private List<OrderProduct> products;
    /**
     * Gifts use the same OrderProduct type as products but are held in a separate list.
     */
    private List<OrderProduct> gifts;
    /**
     * Null until set, so code that iterates it must allow for that.
     */
    private List<VenderCouponsBean> venderCouponList;

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getVenderInfo() {
        return venderInfo;
    }

    public void setVenderInfo(String venderInfo) {
        this.venderInfo = venderInfo;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public void setAllGoodsMoney(double allGoodsMoney) {
        this.allGoodsMoney = allGoodsMoney;
    }

    public double getTheFei() {
        return theFei;
    }

    public void setTheFei(double theFei) {
        this.theFei = theFei;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public List<OrderProduct> getProducts() {
        return products;
    }

    public void setProducts(List<OrderProduct> products) {
        this.products = products;
    }

    public List<OrderProduct> getGifts() {
        return gifts;
    }

    public void setGifts(List<OrderProduct> gifts) {
        this.gifts = gifts;
    }

    public void setPromotionAmount(double promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public List<VenderCouponsBean> getVenderCouponList() {
        return venderCouponList;
    }

    public void setVenderCouponList(List<VenderCouponsBean> venderCouponList) {
        this.venderCouponList = venderCouponList;
    }
}
