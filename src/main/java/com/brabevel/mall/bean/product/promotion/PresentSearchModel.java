/*
 * Response wrapper that adds a PresentProductData payload to what BaseModel already carries.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.BaseModel;

public class PresentSearchModel extends BaseModel {
    public PresentProductData data;
}
