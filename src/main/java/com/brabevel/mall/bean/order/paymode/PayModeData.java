/*
 * Holds the payment-mode list. paymodes stays null until it is set, so check it before iterating.
 */
package com.brabevel.mall.bean.order.paymode;

import java.util.List;

public class PayModeData {
    /**
     * paymodes : [{"name":"货到付款","id":2},{"name":"在线支付","id":1}]
     */

    private List<PayModeBean> paymodes;

    public List<PayModeBean> getPaymodes() {
        return paymodes;
    }

    public void setPaymodes(List<PayModeBean> paymodes) {
        this.paymodes = paymodes;
    }
}
