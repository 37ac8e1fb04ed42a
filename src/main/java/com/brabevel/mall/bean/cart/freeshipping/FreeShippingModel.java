/*
 * Extends BaseModel with a single FreeShippingData payload, which is stored and returned as given
 * and stays null until set.
 */
package com.brabevel.mall.bean.cart.freeshipping;

import com.brabevel.mall.bean.BaseModel;

public class FreeShippingModel extends BaseModel {
    private FreeShippingData data;

    public FreeShippingData getData() {
        return data;
    }

    public void setData(FreeShippingData data) {
        this.data = data;
    }
}
