/*
 * Shared base for the pay actions. A subclass loads the price and countdown into the
 * OrderSubmitView and starts a payment through PayApi. This class handles the Alipay callback,
 * either broadcasting the result and opening the success page or showing a failure toast.
 */
package com.brabevel.common.logic;

import android.content.Context;
import android.os.Bundle;

import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.event.CoreEvent;
import com.jk360.android.core.router.Router;
import com.jk360.android.core.util.UiUtils;
import com.brabevel.cobra.PaySuccessActivity;
import com.brabevel.common.login.PayManager;
import com.brabevel.common.v.OrderSubmitView;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.util.AlipayManager;

import de.greenrobot.event.EventBus;

public abstract class BasePayAction implements  AlipayManager.PayCallback{
    PayApi api;
    OrderSubmitView submitView;
    protected CommonActivity activity;
    protected Bundle extras;
    protected PayManager.PayRequestParam requestParam;


    /**
     * activity is read from submitView, so a null submitView fails here.
     */
    BasePayAction(OrderSubmitView submitView, PayManager.PayRequestParam requestParam) {
        this.activity = submitView.getCurrentContext();
        this.api = new PayApi();
        this.submitView = submitView;
        this.requestParam = requestParam;
    }

    public abstract void loadPayInfo();
    /**
     * 支付页面控制层
     */
    public abstract void toPay();


    /**
     * 支付成功,跳转支付成功页面
     */
    @Override
    public void onPaySuccess() {
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.PayResult", true));
        EventBus.getDefault().post(CoreEvent.PAY_SUCCESS);
        // The whole requestParam is handed on as a parcelable under common_extra_key, and the
        // current screen is finished after the launch.
        Router.newIntent(activity)
                .to(PaySuccessActivity.class)
                .putParcelable("common_extra_key", requestParam)
                .launch();
        activity.finish();
    }


    @Override
    public void onPayFailure() {
        UiUtils.showShortToast((Context) activity, "支付失败");
    }

}
