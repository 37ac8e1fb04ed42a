/*
 * Wraps a CheckPrescriptionData as the data of a BaseModel subclass; data stays null until set.
 */
package com.brabevel.mall.bean.checkprescription;

import com.brabevel.mall.bean.BaseModel;

public class CheckPrescriptionModel extends BaseModel{
    private CheckPrescriptionData data;

    public CheckPrescriptionData getData() {
        return data;
    }

    public void setData(CheckPrescriptionData data) {
        this.data = data;
    }
}
