/*
 * Extends MResponse with a ProductDiscountProductData payload. The field is public, so code can
 * read or replace it directly as well as through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ProductDiscountProductData;
import com.brabevel.sdk.net.MResponse;

public class RspProductDiscountProduct extends MResponse {
    public ProductDiscountProductData data;


    public ProductDiscountProductData getData() {
        return data;
    }

    public void setData(ProductDiscountProductData data) {
        this.data = data;
    }
}
