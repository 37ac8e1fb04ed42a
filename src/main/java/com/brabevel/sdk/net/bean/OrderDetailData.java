/*
 * Carries the parts of an order detail: the Order itself, its list of OrderPackage entries, the
 * Ordercontact and a loosely typed productSpecialAttrs value, each behind a plain accessor.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.home.BaseSerializable;
import com.brabevel.sdk.bean.Order;
import com.brabevel.sdk.bean.OrderPackage;
import com.brabevel.sdk.bean.Ordercontact;

import java.util.List;

public class OrderDetailData extends BaseSerializable {
    private Order order;
    /**
     * Declared as Object, so any structure can be stored here; callers must check its runtime type
     * before casting.
     */
    private Object productSpecialAttrs;
    private List<OrderPackage> orderpackages;
    private Ordercontact ordercontact;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Object getProductSpecialAttrs() {
        return productSpecialAttrs;
    }

    public void setProductSpecialAttrs(Object productSpecialAttrs) {
        this.productSpecialAttrs = productSpecialAttrs;
    }

    public List<OrderPackage> getOrderpackages() {
        return orderpackages;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getOrderpackages.
     */
    public void setOrderpackages(List<OrderPackage> orderpackages) {
        this.orderpackages = orderpackages;
    }

    public Ordercontact getOrdercontact() {
        return ordercontact;
    }

    public void setOrdercontact(Ordercontact ordercontact) {
        this.ordercontact = ordercontact;
    }
}
