/*
 * Payload holding the list of order cancel reasons on top of BaseData; the list is stored and
 * returned as given and stays null until set.
 */
package com.brabevel.mall.bean.order;

import com.brabevel.mall.bean.BaseData;

import java.util.List;

/**
 * 订单取消原因
 */
public class OrderCanceReasonData extends BaseData {

    private List<OrderCanceReason> orderCancelReasons;

    public List<OrderCanceReason> getOrderCancelReasons() {
        return orderCancelReasons;
    }

    public void setOrderCancelReasons(List<OrderCanceReason> orderCancelReasons) {
        this.orderCancelReasons = orderCancelReasons;
    }
}
