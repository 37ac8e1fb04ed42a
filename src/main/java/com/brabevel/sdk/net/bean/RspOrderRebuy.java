/*
 * Extends MResponse with an OrderRebuyData payload behind getData and setData; it is null until
 * setData runs.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.OrderRebuyData;
import com.brabevel.sdk.net.MResponse;

public class RspOrderRebuy extends MResponse {
    private OrderRebuyData data;

    public OrderRebuyData getData() {
        return data;
    }

    public void setData(OrderRebuyData data) {
        this.data = data;
    }
}
