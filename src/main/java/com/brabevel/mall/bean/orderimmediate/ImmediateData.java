/*
 * Extends BaseData with one OrderInfo for an immediate order, stored and returned as given, and
 * null until set.
 */
package com.brabevel.mall.bean.orderimmediate;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.checkorder.OrderInfo;

public class ImmediateData extends BaseData{
    private OrderInfo fastOrderInfo;

    public OrderInfo getFastOrderInfo() {
        return fastOrderInfo;
    }

    public void setFastOrderInfo(OrderInfo fastOrderInfo) {
        this.fastOrderInfo = fastOrderInfo;
    }
}
