/*
 * Mutable line-item record for an order: id, image, name, attribute text, a price string,
 * quantity, stock and purchase limits, four activity ids, an item type and a list of ZpProduct
 * options. All accessors read or write fields directly. Nothing here ties count to limitCount,
 * storeCount or minimumBuy, so the caller must apply any such rule.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.sdk.bean.ZpProduct;

import java.util.List;

public class Product{
    private int id;
    private String image;

    private String name;
    private String attribute;
    /**
     * Kept as a String, so any sum or comparison needs parsing first.
     */
    private String price;
    /**
     * Primitive int that defaults to 0; setCount accepts any value, including negatives or amounts
     * above limitCount.
     */
    private int count;

    private int limitCount; // 商品限购
    private int storeCount; // 商品库存
    private int minimumBuy; // 起购数量
    /**
     * Public and without accessors, unlike the fields around it, so it is set and read directly.
     */
    public int stockStatus; // 商品状态

    /**
     * Each of the four activity ids defaults to 0 when not set, and nothing in this class links
     * them to one another.
     */
    private int mjActivityId;
    private int mzActivityId;
    private int hgActivityId;
    private int qgActivityId;

    /**
     * Plain int with no check, so values other than the two listed are kept as given.
     */
    private int itemType; // 1:普通商品 2:赠品
    private List<ZpProduct> zpProducts; // 赠品可选项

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
