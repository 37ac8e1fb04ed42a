/*
 * Extends BaseData with an int allSubmit and a String allOrderIds, each stored and returned
 * unchanged by its setter and getter; allSubmit reads 0 until set.
 */
package com.brabevel.mall.bean.prescripionordercreate;

import com.brabevel.mall.bean.BaseData;

public class PrescriptionOrderCreateData extends BaseData {

    private int allSubmit;
    private String allOrderIds;

    public int getAllSubmit() {
        return allSubmit;
    }

    public void setAllSubmit(int allSubmit) {
        this.allSubmit = allSubmit;
    }

    public String getAllOrderIds() {
        return allOrderIds;
    }

    public void setAllOrderIds(String allOrderIds) {
        this.allOrderIds = allOrderIds;
    }
}
