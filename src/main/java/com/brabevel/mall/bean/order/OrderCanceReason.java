/*
 * Holds one reason text with its int reasonCode, which is 0 when absent.
 */
package com.brabevel.mall.bean.order;

public class OrderCanceReason {

    private String reason;
    private int reasonCode;

    public String getReason() {
        return reason;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
