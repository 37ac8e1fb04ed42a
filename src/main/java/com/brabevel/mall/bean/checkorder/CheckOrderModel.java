/*
 * Extends BaseModel with one CheckOrderData payload, stored and returned as the same reference
 * without checks.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.BaseModel;

/** 订单确认实体类 */
public class CheckOrderModel extends BaseModel {

    private CheckOrderData data;

    public CheckOrderData getData() {
        return data;
    }

    public void setData(CheckOrderData data) {
        this.data = data;
    }
}
