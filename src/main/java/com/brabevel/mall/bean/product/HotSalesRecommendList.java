package com.brabevel.mall.bean.product;

public class HotSalesRecommendList {

    private int itemId;
    private String image;
    private String productName;
    private String price;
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

    public String getPrice() {
        return price;
    }

    public int getSalesCount() {
        return salesCount;
    }
}
