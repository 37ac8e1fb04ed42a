/*
 * Pairs BaseModel with a PayModeData payload, so the payment modes sit at data.paymodes, as the
 * sample shows.
 */
package com.brabevel.mall.bean.order.paymode;

import com.brabevel.mall.bean.BaseModel;

public class PayModel extends BaseModel {
    /**
     * data : {"paymodes":[{"name":"货到付款","id":2},{"name":"在线支付","id":1}]}
     */

    private PayModeData data;

    public PayModeData getData() {
        return data;
    }

    public void setData(PayModeData data) {
        this.data = data;
    }
}
