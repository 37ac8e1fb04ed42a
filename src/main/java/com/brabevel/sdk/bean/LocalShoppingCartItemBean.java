/*
 * Mutable bean for one cart item: five private fields, each with a getter and setter and no
 * checks, so any id, count, type or limit value, negatives included, is stored as given.
 */
package com.brabevel.sdk.bean;

/**
 * The cart item sent as JSON when a product is put into the cart or the prescription cart.
 */
public class LocalShoppingCartItemBean {
    private int itemId;
    private int itemNum;
    private int itemType;
    private int limitCount;
    /**
     * The only text field; it stays null until setVenderId is called, while the int fields start
     * at 0.
     */
    private String venderId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }
}
