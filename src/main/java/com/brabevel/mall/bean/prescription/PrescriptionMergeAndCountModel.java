/*
 * Wraps a PrescriptionMergeAndCountData as a BaseModel's data field; getData returns null until
 * setData is called.
 */
package com.brabevel.mall.bean.prescription;

import com.brabevel.mall.bean.BaseModel;

public class PrescriptionMergeAndCountModel extends BaseModel {

    private PrescriptionMergeAndCountData data;

    public PrescriptionMergeAndCountData getData() {
        return data;
    }

    public void setData(PrescriptionMergeAndCountData data) {
        this.data = data;
    }

}
