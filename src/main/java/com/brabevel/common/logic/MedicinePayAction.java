/*
 * Payment flow for a medicine order. It follows the same steps as the inquiry action but uses the
 * pay.countDown and yorder.payment endpoints, with the stored activity as the callback context.
 * The success page and events come unchanged from BasePayAction.
 */
package com.brabevel.common.logic;

import com.brabevel.common.bean.CountDownEntity;
import com.brabevel.common.bean.PayEntity;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.network.EntityCallback;
import com.brabevel.common.network.ResponseCallback;
import com.brabevel.common.v.OrderSubmitView;

/**
 * 支付行为处理
 */
public class MedicinePayAction extends BasePayAction {

    MedicinePayAction(OrderSubmitView submitView, PayManager.PayRequestParam requestParam) {
        super(submitView, requestParam);
    }

    @Override
    public void loadPayInfo() {
        // channel is sent as the chargesListId, and requestParam must be non-null here, since only
        // toPay checks it.
        api.queryCountDown("pay.countDown",
                String.valueOf(requestParam.channel), new EntityCallback(activity) {
                    @Override
                    public void onSuccess(Object entity) {
                        handleCountDownEntity((CountDownEntity) entity);
                    }

                    public void handleCountDownEntity(CountDownEntity entity) {
                        // Base success handling runs first, then the countdown and price reach the
                        // view.
                        super.onSuccess(entity);
                        submitView.handleCountDown(entity.countDownTime);
                        submitView.showPayPrice(String.valueOf(entity.prescriptionOrderAmount));
                    }
                });
    }


    @Override
    public void toPay() {
        if (requestParam != null) {
            // amount doubles as the platform code: it goes out as paymentPlatform and bankCode and
            // then picks the payment app.
            api.toPay("yorder.payment",
                    requestParam.orderId, requestParam.amount,
                    new ResponseCallback(activity) {
                        @Override
                        public void onSuccess(Object entity) {
                            handlePayEntity((PayEntity) entity);
                        }

                        public void handlePayEntity(PayEntity entity) {
                            super.onSuccess(entity);
                            // 10 opens Alipay, which reports back through this action, and 20
                            // sends the WeChat request with no callback from this class. Other
                            // values open nothing.
                            if (requestParam.amount == 10) {
                                PayManager.startAlipayPay(activity, entity.returnStr, MedicinePayAction.this);
                            } else if (requestParam.amount == 20) {
                                PayManager.sendWeChatPay(activity, entity.returnStr);
                            }
                        }
                    });
        }
    }


    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
    }
}
