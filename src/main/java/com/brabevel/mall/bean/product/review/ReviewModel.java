/*
 * Response wrapper that carries a ReviewData payload next to the BaseModel fields, exposed through
 * getData and setData.
 */
package com.brabevel.mall.bean.product.review;

import com.brabevel.mall.bean.BaseModel;

public class ReviewModel extends BaseModel {
    private ReviewData data;

    public ReviewData getData() {
        return data;
    }

    public void setData(ReviewData data) {
        this.data = data;
    }
}
