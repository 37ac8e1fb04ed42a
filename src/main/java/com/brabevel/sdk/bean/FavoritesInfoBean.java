/*
 * Holds one favorited product's image URL, price, item id, vendor id and user id, each with a
 * plain getter and setter and no checks or derived state.
 */
package com.brabevel.sdk.bean;

public class FavoritesInfoBean {
    private String productImgUrl;
    /**
     * Stored as a plain int; no unit or scaling is applied here.
     */
    private int price;
    /**
     * The item id is a String and the vendor id an int, the reverse of LocalShoppingCartItem, so
     * values moving between the two need converting.
     */
    private String itemId;
    private int venderId;
    private String userId;

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getVenderId() {
        return venderId;
    }

    public void setVenderId(int venderId) {
        this.venderId = venderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
