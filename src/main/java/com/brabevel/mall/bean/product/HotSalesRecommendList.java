/*
 * Holds one hot-selling product: int itemId, image, name, double price and int salesCount, all
 * read-only, with the numbers 0 when absent.
 */
package com.brabevel.mall.bean.product;

public class HotSalesRecommendList {

    private int itemId;
    private String image;
    private String productName;
    private double price;
    private int salesCount;

    public int getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getProductName() {
        return productName;
    }

    public double getPrice() {
        return price;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
