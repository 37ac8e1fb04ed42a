/*
 * Describes a whole cart: totals for price, discount, freight and weight, several flags, and the
 * tree below it. Valid lines sit in cartPackageList, each package holding its own items, while
 * invalid ones are kept apart in invalidCartItemList. All values are stored as given and no total
 * is recomputed from the packages, so callers that edit items must refresh the totals themselves.
 */
package com.brabevel.mall.bean.cart;

import java.util.List;

public class ShoppingCartInfo {

    /**
     * 全部商品勾选过滤条件（前端用）
     */
    private int allCheckedStatus;

    /**
     * 折扣金额
     */
    private double cartDiscount;

    /**
     * 运费
     */
    private double cartFreight;

    /**
     * 购物车处方标识，0,非处方，1，处方
     */
    private int cartHasPrescription;

    /**
     * 商品数量（去除重复）
     */
    private int cartItemCount;

    /**
     * 商品原价
     */
    private double cartOriginalPrice;

    /**
     * 包裹对象信息
     */
    private List<ShoppingCartPackage> cartPackageList;

    /**
     * 商品总价
     */
    private double cartPrice;

    /**
     * 商品总重量
     */
    private double cartWeight;

    /**
     * 会员等级适用标识	是否适用会员等级标识，1 适用， 0 不适用)
     */
    private int redemptionAvailable;

    /**
     * A count kept beside globalCount; this class derives neither of them from cartItemCount or
     * from the packages.
     */
    private int othersCount;

    private int globalCount;

    public int getGlobalCount() {
        return globalCount;
    }

    public void setGlobalCount(int globalCount) {
        this.globalCount = globalCount;
    }

    public int getOthersCount() {
        return othersCount;
    }

    public void setOthersCount(int othersCount) {
        this.othersCount = othersCount;
    }

    /**
     * 购物车中失效商品
     */
    private List<ShoppingCartItem> invalidCartItemList;

    public int getAllCheckedStatus() {
        return allCheckedStatus;
    }

    public void setAllCheckedStatus(int allCheckedStatus) {
        this.allCheckedStatus = allCheckedStatus;
    }

    public double getCartDiscount() {
        return cartDiscount;
    }

    public void setCartDiscount(double cartDiscount) {
        this.cartDiscount = cartDiscount;
    }

    public double getCartFreight() {
        return cartFreight;
    }

    public void setCartFreight(double cartFreight) {
        this.cartFreight = cartFreight;
    }

    public int getCartHasPrescription() {
        return cartHasPrescription;
    }

    public void setCartHasPrescription(int cartHasPrescription) {
        this.cartHasPrescription = cartHasPrescription;
    }

    public int getCartItemCount() {
        return cartItemCount;
    }

    public void setCartItemCount(int cartItemCount) {
        this.cartItemCount = cartItemCount;
    }

    public double getCartOriginalPrice() {
        return cartOriginalPrice;
    }

    public void setCartOriginalPrice(double cartOriginalPrice) {
        this.cartOriginalPrice = cartOriginalPrice;
    }

    /**
     * Money totals are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round before
     * display or comparison.
     */
    public double getCartPrice() {
        return cartPrice;
    }

    public void setCartPrice(double cartPrice) {
        this.cartPrice = cartPrice;
    }

    public double getCartWeight() {
        return cartWeight;
    }

    public void setCartWeight(double cartWeight) {
        this.cartWeight = cartWeight;
    }

    public int getRedemptionAvailable() {
        return redemptionAvailable;
    }

    public void setRedemptionAvailable(int redemptionAvailable) {
        this.redemptionAvailable = redemptionAvailable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this cart;
     * it is null when never set, not empty.
     */
    public List<ShoppingCartPackage> getCartPackageList() {
        return cartPackageList;
    }

    public void setCartPackageList(List<ShoppingCartPackage> cartPackageList) {
        this.cartPackageList = cartPackageList;
    }

    /**
     * Like the package list, this is null when unset and is returned without copying.
     */
    public List<ShoppingCartItem> getInvalidCartItemList() {
        return invalidCartItemList;
    }

    public void setInvalidCartItemList(List<ShoppingCartItem> invalidCartItemList) {
        this.invalidCartItemList = invalidCartItemList;
    }
}
