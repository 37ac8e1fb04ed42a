/*
 * Holds a flag and two long times, currentTime and endTime; the flag's getter is getFlag, not
 * isFlag.
 */
package com.brabevel.mall.bean.product.promotion;

public class PromotionDay {

    private boolean flag;
    private long currentTime;
    private long endTime;

    public boolean getFlag() {
        return flag;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
