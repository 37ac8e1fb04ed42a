/*
 * Wraps a PrescriptionOrderCreateData as a BaseModel's data field; getData returns null until
 * setData is called.
 */
package com.brabevel.mall.bean.prescripionordercreate;

import com.brabevel.mall.bean.BaseModel;

public class PrescriptionOrderCreateModel extends BaseModel {

    private PrescriptionOrderCreateData data;

    public PrescriptionOrderCreateData getData() {
        return data;
    }

    public void setData(PrescriptionOrderCreateData data) {
        this.data = data;
    }

}
