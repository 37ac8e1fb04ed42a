/*
 * One product line of a buy-now order: item id, quantity and type, all ints that start at 0 and
 * use plain getters and setters.
 */
package com.brabevel.mall.bean.checkorder;

/**
 * One product of a buy-now order.
 */
public class FastBuyDetail {

    private int itemId;
    /**
     * itemNum is the count; nothing here rejects zero or negative values.
     */
    private int itemNum;
    private int itemType;

    public int getItemId() {
        return itemId;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
