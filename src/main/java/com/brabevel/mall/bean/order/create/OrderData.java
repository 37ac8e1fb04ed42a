/*
 * Adds an orderId string to the fields inherited from BaseData.
 */
package com.brabevel.mall.bean.order.create;

import com.brabevel.mall.bean.BaseData;

public class OrderData extends BaseData {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
