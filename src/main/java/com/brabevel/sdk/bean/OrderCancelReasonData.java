/*
 * Wraps a list of OrderCancelReason entries behind one getter and setter. The list starts null,
 * and the setter stores the caller's reference as given.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class OrderCancelReasonData extends BaseSerializable {

    private List<OrderCancelReason> orderCancelReasons;

    public List<OrderCancelReason> getOrderCancelReasons() {
        return orderCancelReasons;
    }

    public void setOrderCancelReasons(List<OrderCancelReason> orderCancelReasons) {
        this.orderCancelReasons = orderCancelReasons;
    }
}
