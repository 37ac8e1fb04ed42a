/*
 * Holds a rebuyOrderData payload in its data field, alongside what BaseModel provides.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.BaseModel;

public class ReBuyOrderModel extends BaseModel {
    private rebuyOrderData data;

    public rebuyOrderData getData() {
        return data;
    }

    public void setData(rebuyOrderData data) {
        this.data = data;
    }
}
