/*
 * Extends MResponse with an OrderCancelReasonData payload, which getData returns as stored; it is
 * null until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.OrderCancelReasonData;
import com.brabevel.sdk.net.MResponse;

public class RspOrderCancelReason extends MResponse {
    private OrderCancelReasonData data;

    public OrderCancelReasonData getData() {
        return data;
    }

    public void setData(OrderCancelReasonData data) {
        this.data = data;
    }
}
