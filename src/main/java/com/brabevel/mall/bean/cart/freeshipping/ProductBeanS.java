/*
 * One product of the free-shipping data, with read-only fields: image, ids, purchase limit, price
 * text, name and stock.
 */
package com.brabevel.mall.bean.cart.freeshipping;

public class ProductBeanS {

    private String image;
    private int itemId;
    private int limitCount;
    private String price;
    private String productName;
    /**
     * itemId and skuId are separate ids. The numeric fields read 0 when absent, so a stock or
     * limitCount of 0 can also mean the value was not given.
     */
    private int skuId;
    private int stock;

    public String getImage() {
        return image;
    }

    public int getItemId() {
        return itemId;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getStock() {
        return stock;
    }
}
