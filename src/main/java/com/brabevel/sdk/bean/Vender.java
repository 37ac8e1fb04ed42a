/*
 * Describes one offer for an item: its price, promotion flag, shop, shipping origin, freight text
 * and stock. The fields are public and also have plain accessors, so writing a field directly has
 * the same effect as calling its setter, and neither path checks the value.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class Vender extends BaseSerializable {


    public int itemId;
    /**
     * The price is a double, so its decimals are binary approximations; 0.1 is not stored exactly.
     */
    public double originalPrice; //原价
    /**
     * An unset flag reads false.
     */
    public boolean promotion; //是否活动商品:
    public String shopName;// 商铺名称
    public String deliveryPlace; //发货地
    /**
     * Freight details are free text and are not used to compute any amount here.
     */
    public String freightOrShippInfo; //运费信息
    /**
     * Stock is a plain int; zero and negative counts are stored as given.
     */
    public int stockCount; //商品库存数量:


    public int getItemId() {
        return itemId;
    }


    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public double getOriginalPrice() {
        return originalPrice;
    }


    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }


    public boolean isPromotion() {
        return promotion;
    }


    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }


    public String getShopName() {
        return shopName;
    }


    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public String getDeliveryPlace() {
        return deliveryPlace;
    }


    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }


    public String getFreightOrShippInfo() {
        return freightOrShippInfo;
    }


    public void setFreightOrShippInfo(String freightOrShippInfo) {
        this.freightOrShippInfo = freightOrShippInfo;
    }


    public int getStockCount() {
        return stockCount;
    }


    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }


}
