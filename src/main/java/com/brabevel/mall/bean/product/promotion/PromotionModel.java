/*
 * Response wrapper holding a PromotionData payload, accessed through getData and setData beside
 * the BaseModel fields.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.BaseModel;

public class PromotionModel extends BaseModel {

    private PromotionData data;

    public PromotionData getData() {
        return data;
    }

    public void setData(PromotionData data) {
        this.data = data;
    }
}
