/*
 * Top-level barrage model: extends BaseModel and wraps a BarrageData, which in turn holds the
 * BarrageResponse.
 */
package com.brabevel.mall.bean.product.barrage;

import com.brabevel.mall.bean.BaseModel;

public class BarrageModel extends BaseModel{
    private BarrageData data;

    public BarrageData getData() {
        return data;
    }

    public void setData(BarrageData data) {
        this.data = data;
    }
}
