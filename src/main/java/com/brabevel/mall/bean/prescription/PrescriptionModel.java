/*
 * Pairs a BaseModel with one PrescriptionData payload, which is read and replaced through getData
 * and setData.
 */
package com.brabevel.mall.bean.prescription;

import com.brabevel.mall.bean.BaseModel;

public class PrescriptionModel extends BaseModel {

    private PrescriptionData data;

    public PrescriptionData getData() {
        return data;
    }

    public void setData(PrescriptionData data) {
        this.data = data;
    }

}
