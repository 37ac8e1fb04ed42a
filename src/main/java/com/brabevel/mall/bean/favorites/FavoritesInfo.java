/*
 * Holds one favourites record as five plain properties, each with a getter that returns the field
 * and a setter that stores the given value unchecked.
 */
package com.brabevel.mall.bean.favorites;

public class FavoritesInfo {
    private String productImgUrl;
    private String itemId;
    /**
     * Kept as int here, while FavoritesProduct keeps venderId as a String, so copying between the
     * two needs a conversion.
     */
    private int venderId;
    private int price;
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
