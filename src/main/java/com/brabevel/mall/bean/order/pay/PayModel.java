/*
 * Holds one PayData payload; it does not extend BaseModel.
 */
package com.brabevel.mall.bean.order.pay;

public class PayModel {
    private PayData data;

    public PayData getData() {
        return data;
    }

    public void setData(PayData data) {
        this.data = data;
    }
}
