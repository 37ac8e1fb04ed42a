/*
 * Adds one returnStr string to what BaseData holds.
 */
package com.brabevel.mall.bean.order.pay;

import com.brabevel.mall.bean.BaseData;

public class PayData extends BaseData {

    private String returnStr;

    public String getReturnStr() {
        return returnStr;
    }
}
