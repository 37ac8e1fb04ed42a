/*
 * Mutable holder for one vendor's order figures: the vendor id, the goods amount, the delivery fee
 * and the chosen coupon ids. Each accessor stores or returns its value unchanged.
 */
package com.brabevel.mall.bean.checkorder;

public class LocalPrescriptionOrder {

    /**
     * Kept as one string, and this class does no splitting or joining of ids.
     */
    private String selectedVenderCouponIds;
    private double productAmount;
    private double orderDeliveryFee;//	运费
    private String venderId;
    public double freight;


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

    public String getSelectedVenderCouponIds() {

        return selectedVenderCouponIds;
    }

    public void setSelectedVenderCouponIds(String selectedVenderCouponIds) {
        this.selectedVenderCouponIds = selectedVenderCouponIds;
    }
}
