/*
 * Groups the cart lines that ship together from one vender and carries that group's totals,
 * freight and free-shipping figures. The package figures are stored values, not computed ones:
 * nothing here sums the prices, counts or weights in cartItemList. They agree with the list only
 * if whoever fills the object keeps them in step. Accessors read and write fields directly, and
 * the list setter keeps the caller's reference.
 */
package com.brabevel.sdk.bean;

import java.util.List;

/**
 * 购物车商品包
 */
public class ShoppingCartPackage {


    /**
     * Note the polarity given in the field comment: 0 means selected, so a package whose flag was
     * never set reads as all checked.
     */
    private int allItemChecked; //是否选中 0：选中  1:没选中
    private boolean freeShipping; //是否包邮，true：是 false：否
    /**
     * This value is kept as text, unlike the double amounts around it. Arithmetic needs parsing:
     * Double.parseDouble("99") gives 99.0, a null value throws NullPointerException, and
     * non-numeric text throws NumberFormatException.
     */
    private String freeShippingPrice;//包邮金额
    /**
     * The difference is stored, not worked out from freeShippingPrice and packagePrice.
     */
    private double freeCost; //差价
    private boolean hasVenderCoupon; //是否有商铺抵用券
    /**
     * This is an int flag, while freeShipping and hasVenderCoupon are booleans. No meaning for its
     * values is fixed in this class.
     */
    private int isHasFree; //是否能享受任意免邮券
    private double packageDiscount; //优惠金额
    private double packageFreight; //运费
    private int packageItemCount; //商品总数
    private double packageMarketPrice; //包裹市场价
    private double packagePrice; //包裹价格
    private String packageVenderId; //包裹仓库ID
    private double packageWeight; //包裹重量
    private String venderName; //仓库名称
    private int venderType; //仓库类型
    private String venderUrl; //仓库链接地址
    private String xiaoNengSettingId; //小能客服ID
    private List<ShoppingCartItem> cartItemList; //购物车商品列表


    /**
     * The boolean getter uses the is prefix, so the bean property it exposes is named
     * hasVenderCoupon.
     */
    public boolean isHasVenderCoupon() {
        return hasVenderCoupon;
    }


    public void setHasVenderCoupon(boolean hasVenderCoupon) {
        this.hasVenderCoupon = hasVenderCoupon;
    }


    public String getXiaoNengSettingId() {
        return xiaoNengSettingId;
    }


    public void setXiaoNengSettingId(String xiaoNengSettingId) {
        this.xiaoNengSettingId = xiaoNengSettingId;
    }


    public int getAllItemChecked() {
        return allItemChecked;
    }


    public void setAllItemChecked(int allItemChecked) {
        this.allItemChecked = allItemChecked;
    }


    public double getFreeCost() {
        return freeCost;
    }


    public void setFreeCost(double freeCost) {
        this.freeCost = freeCost;
    }


    public int getIsHasFree() {
        return isHasFree;
    }


    public void setIsHasFree(int isHasFree) {
        this.isHasFree = isHasFree;
    }


    public double getPackageDiscount() {
        return packageDiscount;
    }


    public void setPackageDiscount(double packageDiscount) {
        this.packageDiscount = packageDiscount;
    }


    public double getPackageFreight() {
        return packageFreight;
    }


    public void setPackageFreight(double packageFreight) {
        this.packageFreight = packageFreight;
    }


    public int getPackageItemCount() {
        return packageItemCount;
    }


    public void setPackageItemCount(int packageItemCount) {
        this.packageItemCount = packageItemCount;
    }


    public double getPackageMarketPrice() {
        return packageMarketPrice;
    }


    public void setPackageMarketPrice(double packageMarketPrice) {
        this.packageMarketPrice = packageMarketPrice;
    }


    public double getPackagePrice() {
        return packagePrice;
    }


    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }


    public String getPackageVenderId() {
        return packageVenderId;
    }


    public void setPackageVenderId(String packageVenderId) {
        this.packageVenderId = packageVenderId;
    }


    public double getPackageWeight() {
        return packageWeight;
    }


    public void setPackageWeight(double packageWeight) {
        this.packageWeight = packageWeight;
    }


    public String getVenderName() {
        return venderName;
    }


    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }


    public int getVenderType() {
        return venderType;
    }


    public void setVenderType(int venderType) {
        this.venderType = venderType;
    }


    public String getVenderUrl() {
        return venderUrl;
    }


    public void setVenderUrl(String venderUrl) {
        this.venderUrl = venderUrl;
    }


    public List<ShoppingCartItem> getCartItemList() {
        return cartItemList;
    }


    /**
     * Stores the caller's list reference unchanged, so edits to that list are seen through
     * getCartItemList.
     */
    public void setCartItemList(List<ShoppingCartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }


    public boolean isFreeShipping() {
        return freeShipping;
    }


    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }


    public String getFreeShippingPrice() {
        return freeShippingPrice;
    }


    public void setFreeShippingPrice(String freeShippingPrice) {
        this.freeShippingPrice = freeShippingPrice;
    }


}
