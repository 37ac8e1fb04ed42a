/*
 * Server reply model for review data: BaseModel plus one ReviewData payload, which stays null
 * until set.
 */
package com.brabevel.mall.bean.review;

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
