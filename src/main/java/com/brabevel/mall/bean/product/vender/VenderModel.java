/*
 * Response wrapper holding a VenderData payload, accessed through getData and setData, beside the
 * inherited BaseModel fields.
 */
package com.brabevel.mall.bean.product.vender;

import com.brabevel.mall.bean.BaseModel;

public class VenderModel extends BaseModel {

    private VenderData data;

    public VenderData getData() {
        return data;
    }

    public void setData(VenderData data) {
        this.data = data;
    }
}
