/*
 * Holds OrderData and exposes its orderId through a null-checked shortcut.
 */
package com.brabevel.mall.bean.order.create;

import com.brabevel.mall.bean.BaseModel;

/**
 * Answer of order.orderCreate: the new order's id comes in data with the result.
 */
public class OrderResult extends BaseModel {
    private OrderData data;

    /**
     * Returns null instead of throwing when data is absent, so callers need not check data first.
     */
    public String getOrderId() {
        return data == null ? null : data.getOrderId();
    }

    public OrderData getData() {
        return data;
    }
}
