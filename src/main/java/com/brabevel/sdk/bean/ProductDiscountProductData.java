/*
 * Wraps one ProductDiscountProducResult. The field is public and also has a getter and setter,
 * which all touch the same reference.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class ProductDiscountProductData extends BaseSerializable {
    public ProductDiscountProducResult promotionResponse;

    public ProductDiscountProducResult getPromotionResponse() {
        return promotionResponse;
    }

    public void setPromotionResponse(ProductDiscountProducResult promotionResponse) {
        this.promotionResponse = promotionResponse;
    }
}
