/*
 * Holds the result of creating prescription orders: an int allSubmit and a String allOrderIds.
 * This class does not split or parse the ids string.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class PrescriptionOrderCreateData extends BaseSerializable {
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
