/*
 * Data part of a barrage response: extends BaseData and holds one BarrageResponse, reached through
 * a plain getter and setter.
 */
package com.brabevel.mall.bean.product.barrage;

import com.brabevel.mall.bean.BaseData;

public class BarrageData extends BaseData {
    private BarrageResponse productBarrageResponse;

    public BarrageResponse getProductBarrageResponse() {
        return productBarrageResponse;
    }

    public void setProductBarrageResponse(BarrageResponse productBarrageResponse) {
        this.productBarrageResponse = productBarrageResponse;
    }

}
