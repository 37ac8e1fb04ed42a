/*
 * Carries one ShoppingCartInfo, named prescriptionCartInfo, inside a BaseData subclass;
 * PrescriptionModel holds this type as its data payload.
 */
package com.brabevel.mall.bean.prescription;

import com.brabevel.mall.bean.BaseData;
import com.brabevel.mall.bean.cart.ShoppingCartInfo;

public class PrescriptionData extends BaseData {

    private ShoppingCartInfo prescriptionCartInfo;

    public ShoppingCartInfo getPrescriptionCartInfo() {
        return prescriptionCartInfo;
    }

    public void setPrescriptionCartInfo(ShoppingCartInfo prescriptionCartInfo) {
        this.prescriptionCartInfo = prescriptionCartInfo;
    }
}
