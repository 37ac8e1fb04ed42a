/*
 * Holds one seller's part of an order check: the amounts, the products, the gifts and the coupons
 * for that seller, all read-only.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.coupon.VenderCouponsBean;
import java.util.List;

/**
 * The products of one seller in an order check; products and gifts are order products.
 */
public class VenderPackage {

    private String venderId;
    private String venderName;
    private String venderInfo;
    /**
     * Amounts are doubles, so sums can carry binary rounding; 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double allGoodsMoney;
    private double promotionAmount;
    private double theFei;
    private List<Product> products;
    /**
     * Gifts use the same Product type as products. Both lists are null when absent, not empty.
     */
    private List<Product> gifts;
    private List<VenderCouponsBean> venderCouponList;

    public String getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public String getVenderInfo() {
        return venderInfo;
    }

    public double getAllGoodsMoney() {
        return allGoodsMoney;
    }

    public double getPromotionAmount() {
        return promotionAmount;
    }

    public double getTheFei() {
        return theFei;
    }

    public List<Product> getProducts() {
        return products;
    }

    public List<Product> getGifts() {
        return gifts;
    }

    public List<VenderCouponsBean> getVenderCouponList() {
        return venderCouponList;
    }
}
