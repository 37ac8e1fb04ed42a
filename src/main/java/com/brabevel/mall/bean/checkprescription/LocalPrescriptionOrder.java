/*
 * Holds one merchant's delivery fee and product figure for a prescription order, with plain
 * accessors and no validation.
 */
package com.brabevel.mall.bean.checkprescription;

public class LocalPrescriptionOrder {
    private String venderId;// String	//	商家id
    private double orderDeliveryFee;// double

    /**
     * Declared double although the comment calls it a count, so a quantity of 3 is stored as 3.0.
     */
    private double productAmount; //	//	商品数量

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public String getVenderId() {
        return venderId;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public double getOrderDeliveryFee() {
        return orderDeliveryFee;
    }

    public void setOrderDeliveryFee(double orderDeliveryFee) {
        this.orderDeliveryFee = orderDeliveryFee;
    }
}
