/*
 * Carries a checkout payload in two slots, a regular one and a fast one, plus a return address.
 * Each slot's getter falls back to the other slot when its own slot is null, so callers receive
 * whichever slot was filled.
 */
package com.brabevel.mall.bean.checkorder;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.address.Address;

public class OrderData extends BaseData {
    private OrderCheck OrderInfo;
    private OrderCheck fastOrderInfo;
    private Address returnAddress;

    public OrderCheck getOrderInfo() {
        // Example: if only fastOrderInfo is set, this returns fastOrderInfo; if both are null, it
        // returns null.
        return OrderInfo!=null?OrderInfo:fastOrderInfo;
    }

    public void setOrderInfo(OrderCheck orderInfo) {
        this.OrderInfo = orderInfo;
    }

    public OrderCheck getFastOrderInfo() {
        return fastOrderInfo!=null?fastOrderInfo:OrderInfo;
    }

    public void setFastOrderInfo(OrderCheck fastOrderInfo) {
        this.fastOrderInfo = fastOrderInfo;
    }

    public Address getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(Address returnAddress) {
        this.returnAddress = returnAddress;
    }
}
