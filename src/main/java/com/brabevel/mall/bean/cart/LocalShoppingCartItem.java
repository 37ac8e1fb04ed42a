/*
 * Holds one cart line as plain Serializable state, with a getter and setter per field and no
 * checks between them.
 */
package com.brabevel.mall.bean.cart;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one, and copies serialized before the change will then fail to read back.
 */
public class LocalShoppingCartItem implements Serializable {
    /**
     * 商品商城编号
     */
    private String pno;
    /**
     * 商品数量
     */
    private int itemNum;
    /**
     * 商品ID
     */
    private int itemId;
    /**
     * 单个商品限购数量
     */
    private int limitCount;
    /**
     * 商家ID
     */
    private String venderId;

    /**
     * Stored as a raw int; this class gives its values no meaning.
     */
    private int itemType;
    /**
     * 商品库存
     */
    private int stockCount;

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public int getItemNum() {
        return itemNum;
    }

    /**
     * Accepts any int; nothing here keeps itemNum within limitCount or stockCount, so callers must
     * do that.
     */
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
