/*
 * Response wrapper for order cancel reasons that keeps its payload in an OrderCanceReasonData
 * under BaseModel.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.BaseModel;

/**
 * 订单取消原因
 */
public class OrderCanceReasonModel extends BaseModel {

    private OrderCanceReasonData data;

    public OrderCanceReasonData getData() {
        return data;
    }

    public void setData(OrderCanceReasonData data) {
        this.data = data;
    }
}
