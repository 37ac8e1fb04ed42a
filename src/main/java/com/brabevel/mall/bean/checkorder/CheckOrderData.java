/*
 * Carries one OrderInfo on top of BaseData through a plain getter and setter.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.BaseData;

public class CheckOrderData extends BaseData {

    private OrderInfo OrderInfo;

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        // Resolves to the field, since a variable obscures a type of the same name.
        OrderInfo = orderInfo;
    }
}
