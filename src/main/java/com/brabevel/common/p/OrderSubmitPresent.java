/*
 * Reads a payment request from the arguments and, once a view attaches, builds a pay action for it
 * through PayLogicFactory; prepare and pay forward to that action.
 */
package com.brabevel.common.p;

import android.os.Bundle;

import com.jk360.android.core.vp.XPresent;
import com.brabevel.common.logic.BasePayAction;
import com.brabevel.common.logic.PayLogicFactory;
import com.brabevel.common.logic.PayType;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.v.OrderSubmitView;

public class OrderSubmitPresent extends XPresent<OrderSubmitView> {


    private BasePayAction mPay;
    private PayManager.PayRequestParam info;

    public OrderSubmitPresent(Bundle args) {
        if (args != null) {
            info = args.getParcelable("common_extra_key");
        }


    }

    @Override
    public void attachV(OrderSubmitView view) {
        super.attachV(view);
        // Without a request, mPay stays null and prepare and pay do nothing; the subject is shown
        // only for INQUIRY_PAY.
        if (info != null) {
            mPay = PayLogicFactory.create(getV(), info);
            if (info.payType == PayType.INQUIRY_PAY) {
                getV().showProject(info.subject);
            }
        }
    }

    public PayManager.PayRequestParam getPayInfo() {
        return info;
    }

    public void prepare() {
        if (mPay != null) {
            mPay.loadPayInfo();
        }
    }

    public void pay() {
        if (mPay != null) {
            mPay.toPay();
        }
    }
}
