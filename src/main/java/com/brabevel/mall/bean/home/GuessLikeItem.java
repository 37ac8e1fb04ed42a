/*
 * Holds one suggested product. itemId, price and saleCount are wrapper types, so they may be null,
 * and position is the only field with a setter.
 */
package com.brabevel.mall.bean.home;

public class GuessLikeItem {

    private Long itemId;
    private String image;
    private String productName;
    private Double price;
    private Long saleCount;
    private int saleType;
    private int position;
    /**
     * Public and without accessors, so it is read and written directly; when absent it stays 0.
     */
    public int selfMerchantFlag;

    public Long getItemId() {
        return itemId;
    }

    public String getImage() {
        return image;
    }

    public String getProductName() {
        return productName;
    }

    public Double getPrice() {
        return price;
    }

    public Long getSaleCount() {
        return saleCount;
    }

    public int getSaleType() {
        return saleType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
