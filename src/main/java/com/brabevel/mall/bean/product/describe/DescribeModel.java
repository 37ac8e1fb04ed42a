/*
 * Wraps DescribeData as data next to the fields inherited from BaseModel.
 */
package com.brabevel.mall.bean.product.describe;

import com.brabevel.mall.bean.BaseModel;

public class DescribeModel extends BaseModel {

    private DescribeData data;

    public DescribeData getData() {
        return data;
    }
}
