/*
 * Adds an int count, 0 when absent, to the BaseData fields.
 */
package com.brabevel.mall.bean.prescription;

import com.brabevel.mall.bean.BaseData;

public class PrescriptionMergeAndCountData extends BaseData {

    private int count;

    public int getCount() {
        return count;
    }
}
