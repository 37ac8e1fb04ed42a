/*
 * Receives an order number, product count and cancellation reason on cancellation.
 */
package com.brabevel.doctor.ui.listing;

public interface OrderCancelCallback {

    void cancelOrderAction(String orderSn, String productCount, String cancelReason);

}
