/*
 * Holds an order result stored either as OrderInfo or as fastOrderInfo. Each getter falls back to
 * the other field when its own is null, so either field alone serves both getters.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class RspQueryOrderInfoData extends BaseSerializable {
    private OrderCheck OrderInfo;
    private OrderCheck fastOrderInfo;

    public OrderCheck getOrderInfo() {
        // If only fastOrderInfo was set, this returns it; if both are null, it returns null.
        return OrderInfo != null ? OrderInfo : fastOrderInfo;
    }

    public void setOrderInfo(OrderCheck orderInfo) {
        OrderInfo = orderInfo;
    }

    public OrderCheck getFastOrderInfo() {
        return fastOrderInfo != null ? fastOrderInfo : OrderInfo;
    }

    public void setFastOrderInfo(OrderCheck fastOrderInfo) {
        this.fastOrderInfo = fastOrderInfo;
    }
}
