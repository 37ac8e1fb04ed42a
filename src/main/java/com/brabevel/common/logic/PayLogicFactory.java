/*
 * Picks the object that handles a payment result from payResult.payType. The medicine and
 * prescription types each get their own action, and every other value goes to InquiryPayAction.
 */
package com.brabevel.common.logic;

import com.brabevel.common.login.PayManager;
import com.brabevel.common.v.OrderSubmitView;

/**
 * 支付返回的业务处理逻辑工厂
 */
public class PayLogicFactory {

    /**
     * @param orderSubmitView 订单提交view
     * @param payResult       支付参数、结果值
     * @return 业务逻辑
     */
    public static BasePayAction create(OrderSubmitView orderSubmitView, PayManager.PayRequestParam payResult) {
        BasePayAction action;
        switch (payResult.payType) {
            case MEDICINE_PAY:
                //药品支付
                action = new MedicinePayAction(orderSubmitView, payResult);
                break;
            case PRESCRIPTION_PAY:
                //处方单支付
                action = new PrescriptionPayAction(orderSubmitView, payResult);
                break;
            default:
                // Any payType not listed above lands here, so a new type is handled as an inquiry
                // payment unless a case is added for it.
                action = new InquiryPayAction(orderSubmitView, payResult);
                break;
        }
        return action;
    }
}
