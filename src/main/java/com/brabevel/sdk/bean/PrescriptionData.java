/*
 * Wraps a single ShoppingCartInfo, which is null until set and stored by reference.
 */
package com.brabevel.sdk.bean;

public class PrescriptionData {
    private ShoppingCartInfo prescriptionCartInfo;

    public ShoppingCartInfo getPrescriptionCartInfo() {
        return prescriptionCartInfo;
    }

    public void setPrescriptionCartInfo(ShoppingCartInfo prescriptionCartInfo) {
        this.prescriptionCartInfo = prescriptionCartInfo;
    }
}
