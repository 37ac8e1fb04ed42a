/*
 * Adds one Review object to the fields inherited from BaseData.
 */
package com.brabevel.mall.bean.product.review;

import com.brabevel.mall.bean.BaseData;

public class ReviewData extends BaseData {

    private Review review;

    public Review getReview() {
        return review;
    }
}
