/*
 * Extends MResponse with a PayData payload from the mall order pay package; the payload is null
 * until set.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.mall.bean.order.pay.PayData;
import com.brabevel.sdk.net.MResponse;

public class RspPay extends MResponse {

    private PayData data;

    public PayData getData() {
        return data;
    }

    public void setData(PayData data) {
        this.data = data;
    }

}
