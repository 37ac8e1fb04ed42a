/*
 * Groups cart lines into a package with its own totals for price, market price, discount, freight
 * and weight, along with vender name, type and link and shipping flags. ShoppingCartInfo holds
 * these packages in cartPackageList, and each package holds its ShoppingCartItem lines in
 * cartItemList. Totals are stored as given and are not summed from cartItemList, so a changed item
 * leaves them stale until new values are set.
 */
package com.brabevel.mall.bean.cart;

import java.util.List;

public class ShoppingCartPackage {

    /**
     * 全选状态
     */
    private int allItemChecked;

    /**
     * 免费积分值
     */
    private double freeCost;

    /**
     * 是否含免运费标识
     */
    private int isHasFree;

    /**
     * 包裹使用的优惠总金额
     */
    private double packageDiscount;

    /**
     * 包裹邮费
     */
    private double packageFreight;

    /**
     * 商品数量
     */
    private int packageItemCount;

    /**
     * 原价
     */
    private double packageMarketPrice;

    /**
     * 商品总金额
     */
    private double packagePrice;

    /**
     * 商家编号
     */
    private String packageVenderId;

    /**
     * 商品重量
     */
    private double packageWeight;

    /**
     * 商家名称
     */
    private String venderName;

    /**
     * 商家类型 0 自营店 1 第三方商户
     */
    private int venderType;

    /**
     * 商家链接
     */
    private String venderUrl;

    /**
     * 商品列表
     */
    private List<ShoppingCartItem> cartItemList;

    /**
     * 商家优惠券标志位
     */
    private boolean hasVenderCoupon;

    /**
     * A String held as given; nothing in this class reads it.
     */
    private String xiaoNengSettingId;

    /**
     * 是否免邮
     */
    private boolean freeShipping;

    /**
     * 免邮价格
     */
    private String freeShippingPrice;


    /**
     * Named by the is-prefix rule for a boolean called hasVenderCoupon, so the bean property is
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

    /**
     * An int status rather than a boolean; it is not derived from the lines in cartItemList.
     */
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

    /**
     * An int flag, unlike the boolean freeShipping; the two are set separately and can disagree.
     */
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

    /**
     * Doubles, so a result such as packagePrice less packageDiscount can pick up binary rounding
     * error; round before display.
     */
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

    /**
     * Any int is accepted; codes other than the two described are stored unchanged.
     */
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

    /**
     * Returns the stored list, not a copy, and null when never set; each element may carry nested
     * items of its own.
     */
    public List<ShoppingCartItem> getCartItemList() {
        return cartItemList;
    }

    public void setCartItemList(List<ShoppingCartItem> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public boolean isFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    /**
     * A String, not a double like the package totals, so it must be parsed before comparing it
     * with packagePrice, and parsing fails on null or non-numeric text.
     */
    public String getFreeShippingPrice() {
        return freeShippingPrice;
    }

    public void setFreeShippingPrice(String freeShippingPrice) {
        this.freeShippingPrice = freeShippingPrice;
    }
}
