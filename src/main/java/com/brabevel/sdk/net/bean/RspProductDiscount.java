/*
 * Extends MResponse with a ProductDiscounData payload; callers reach its getActivityId and
 * getActivityDesc through getData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.net.MResponse;

public class RspProductDiscount extends MResponse {

    private ProductDiscounData data;

    public ProductDiscounData getData() {
        return data;
    }

    public void setData(ProductDiscounData data) {
        this.data = data;
    }
}
