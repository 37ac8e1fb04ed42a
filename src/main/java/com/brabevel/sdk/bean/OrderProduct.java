/*
 * One product line of an order: identity, image and name text, attribute, price, quantities, four
 * promotion activity ids, an item type and a list of attached ZpProduct entries. Only plain
 * accessors are provided. Nothing here checks count against limitCount, storeCount or minimumBuy,
 * so those bounds are enforced elsewhere if at all.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class OrderProduct extends BaseSerializable {
    private int id;

    private String image;

    private String name;

    private String attribute;

    /**
     * price is a String while the quantity fields are ints, so it must be parsed before any
     * arithmetic such as price times count.
     */
    private String price;

    private int count;

    private int limitCount;

    private int storeCount;

    private int minimumBuy;

    /**
     * The four activity ids are ints, so an id that was never set reads as 0.
     */
    private int mjActivityId;

    private int mzActivityId;

    private int hgActivityId;

    private int qgActivityId;

    private int itemType;

    /**
     * Null until set, and stored by reference rather than copied.
     */
    private List<ZpProduct> zpProducts;

    public List<ZpProduct> getZpProducts() {
        return zpProducts;
    }

    public void setZpProducts(List<ZpProduct> zpProducts) {
        this.zpProducts = zpProducts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getMinimumBuy() {
        return minimumBuy;
    }

    public void setMinimumBuy(int minimumBuy) {
        this.minimumBuy = minimumBuy;
    }

    public int getMjActivityId() {
        return mjActivityId;
    }

    public void setMjActivityId(int mjActivityId) {
        this.mjActivityId = mjActivityId;
    }

    public int getMzActivityId() {
        return mzActivityId;
    }

    public void setMzActivityId(int mzActivityId) {
        this.mzActivityId = mzActivityId;
    }

    public int getHgActivityId() {
        return hgActivityId;
    }

    public void setHgActivityId(int hgActivityId) {
        this.hgActivityId = hgActivityId;
    }

    public int getQgActivityId() {
        return qgActivityId;
    }

    public void setQgActivityId(int qgActivityId) {
        this.qgActivityId = qgActivityId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
