/*
 * Serializable holder of one int bankCode, which is 0 when absent.
 */
package com.brabevel.mall.bean.order.paymode;

import java.io.Serializable;

public class PayModeBean implements Serializable {

    private int bankCode;

    public int getBankCode() {
        return bankCode;
    }
}
