/*
 * Mutable holder that pairs two text fields with a list of ProductBeanS items, with each accessor
 * reading or writing its field directly. The setter stores the given list reference itself, so
 * later changes to that list show through the getter.
 */
package com.brabevel.mall.bean.cart.freeshipping;

import java.util.List;

public class FreeProduct {
    private String packetInstructions;
    private String shippingCondition;
    /**
     * Stays null until setProductBeanS is called, so callers must check it before iterating.
     */
    private List<ProductBeanS> productBeanS;

    public String getPacketInstructions() {
        return packetInstructions;
    }

    public void setPacketInstructions(String packetInstructions) {
        this.packetInstructions = packetInstructions;
    }

    public String getShippingCondition() {
        return shippingCondition;
    }

    public void setShippingCondition(String shippingCondition) {
        this.shippingCondition = shippingCondition;
    }

    public List<ProductBeanS> getProductBeanS() {
        return productBeanS;
    }

    public void setProductBeanS(List<ProductBeanS> productBeanS) {
        this.productBeanS = productBeanS;
    }
}
