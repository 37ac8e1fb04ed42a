/*
 * Holds an int showFlag, 0 when absent, and the BarrageInfo list, which is returned as held.
 */
package com.brabevel.mall.bean.product.barrage;

import java.util.List;

public class BarrageResponse {

    private int showFlag;
    private List<BarrageInfo> barrageList;

    public int getShowFlag() {
        return showFlag;
    }

    public List<BarrageInfo> getBarrageList() {
        return barrageList;
    }
}
