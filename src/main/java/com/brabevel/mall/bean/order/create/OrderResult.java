package com.brabevel.mall.bean.order.create;

import com.brabevel.mall.bean.BaseModel;

/**
 * Answer of order.orderCreate.
 */
public class OrderResult extends BaseModel {

    private String orderId;
    private OrderData data;

    public String getOrderId() {
        return orderId;
    }

    public OrderData getData() {
        return data;
    }
}
