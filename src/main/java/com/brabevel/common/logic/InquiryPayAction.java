/*
 * Payment flow for an inquiry order. loadPayInfo fetches the countdown and price for the charges
 * list and shows them on the view. toPay requests payment data for the order and hands its
 * returnStr to Alipay or WeChat depending on requestParam.amount.
 */
package com.brabevel.common.logic;

import com.brabevel.common.bean.CountDownEntity;
import com.brabevel.common.bean.PayEntity;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.v.OrderSubmitView;

public class InquiryPayAction extends BasePayAction {

    InquiryPayAction(OrderSubmitView submitView, PayManager.PayRequestParam requestParam) {
        super(submitView, requestParam);
    }

    @Override
    public void loadPayInfo() {
        // requestParam.channel is sent as the chargesListId parameter, and requestParam must be
        // non-null here, unlike in toPay, which checks it.
        api.queryCountDown("payChargesList.countDown",
                String.valueOf(requestParam.channel), new EntityCallback(submitView.getCurrentContext()) {
                    @Override
                    public void onSuccess(Object entity) {
                        handleCountDownEntity((CountDownEntity) entity);
                    }

                    public void handleCountDownEntity(CountDownEntity entity) {
                        // Runs EntityCallback's own success handling before updating the view.
                        super.onSuccess(entity);
                        submitView.handleCountDown(entity.countDownTime);
                        submitView.showPayPrice(String.valueOf(entity.prescriptionOrderAmount));
                    }
                });
    }

    @Override
    public void toPay() {
        if (requestParam != null) {
            // requestParam.amount is passed as the pay platform, so it goes out as both
            // paymentPlatform and bankCode.
            api.toPay("pay.interrogation",
                    requestParam.orderId, requestParam.amount,
                    new ResponseCallback(submitView.getCurrentContext()) {
                        @Override
                        public void onSuccess(Object entity) {
                            handlePayEntity((PayEntity) entity);
                        }

                        public void handlePayEntity(PayEntity entity) {
                            super.onSuccess(entity);
                            // 10 selects Alipay with this action as the callback, and 20 selects
                            // WeChat with no callback from this class. Any other value sends the
                            // request but opens no payment.
                            if (requestParam.amount == 10) {
                                PayManager.startAlipayPay(submitView.getCurrentContext(), entity.returnStr,
                                        InquiryPayAction.this);
                            } else if (requestParam.amount == 20) {
                                PayManager.sendWeChatPay(submitView.getCurrentContext(), entity.returnStr);
                            }
                        }
                    });
        }
    }
}
