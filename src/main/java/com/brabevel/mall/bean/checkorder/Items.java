/*
 * Order request line filled through setters only: item id, name, count, type and four activity
 * ids. Nothing in this class reads the values back.
 */
package com.brabevel.mall.bean.checkorder;

/**
 * One product line of an order request.
 */
public class Items {

    private int itemId;
    private String itemName;
    /**
     * The count is not checked, so zero and negative values are stored as given.
     */
    private int itemNum;
    private int itemType;
    /**
     * Four separate activity ids: mj, mz, hg and qg. An id that is never set stays 0.
     */
    private int mjActivityId;
    private int mzActivityId;
    private int hgActivityId;
    private int qgActivityId;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMjActivityId(int mjActivityId) {
        this.mjActivityId = mjActivityId;
    }

    public void setMzActivityId(int mzActivityId) {
        this.mzActivityId = mzActivityId;
    }

    public void setHgActivityId(int hgActivityId) {
        this.hgActivityId = hgActivityId;
    }

    public void setQgActivityId(int qgActivityId) {
        this.qgActivityId = qgActivityId;
    }
}
