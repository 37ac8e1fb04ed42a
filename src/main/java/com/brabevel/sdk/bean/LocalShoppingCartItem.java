/*
 * Describes one cart line: quantity, item id, purchase limit, stock, vendor id, item type and a
 * pno string, each with a plain getter and setter. It extends BaseSerializable.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class LocalShoppingCartItem extends BaseSerializable {
    /**
     * Nothing here checks itemNum against limitCount or stockCount, so any cap has to be applied
     * by the caller before setItemNum.
     */
    private int itemNum;
    private int itemId;
    private int limitCount;
    private int stockCount;
    /**
     * The vendor id is a String here, while the item id above is an int.
     */
    private String venderId;
    private int itemType;
    private String pno;

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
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

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }
}
