/*
 * Response wrapper that adds a PresentData payload to the fields inherited from BaseModel.
 */
package com.brabevel.mall.bean.product.promotion;

import com.brabevel.mall.bean.BaseModel;

public class PresentModel extends BaseModel {
    public PresentData data;

}
