/*
 * Runs an Alipay payment off the main thread and turns the SDK's result string into a callback on
 * the thread that built the manager. Each pay call starts a new thread, which blocks in
 * PayTask.pay and posts the raw result to PayResultHandler. The handler parses that result into a
 * PayResult and branches on its status code.
 */
package com.brabevel.mall.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.utils.ToastUtils;
import com.brabevel.mall.bean.order.pay.PayResult;

//支付宝支付相关
public class AlipayManager {

    public interface PayCallback {
        void onPaySuccess();

        void onPayFailure();
    }

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;
    private PayResultHandler handler;

    /**
     * The Handler is created without a Looper argument, so the constructor must run on a thread
     * that has one, normally the main thread. Results are then delivered on that thread.
     */
    public AlipayManager(Activity activity, PayCallback callback) {
        this.activity = activity;
        handler = new PayResultHandler(callback);
    }

    private Activity activity;

    public void pay(String rsa) {
        Runnable payRunnable = () -> {
            Message msg = new Message();
            String payResult = "";
            // If the SDK throws, the exception is only logged and an empty result string is still
            // posted. The handler therefore gets a message for every pay call.
            try {
                PayTask alipay = new PayTask(activity);
                payResult = alipay.pay(rsa);
            } catch (Exception e) {
                Log.e("exception", "Ali Pay Exception " + e.getMessage());
            }
            msg.what = MSG_PAY_RESULT;
            msg.obj = payResult;
            handler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static class PayResultHandler extends Handler {
        private PayCallback callback;

        private PayResultHandler(PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // With no callback, success and failure fall back to toasts; when a
                        // callback is set it replaces the toast.
                        if (callback==null)
                            ToastUtils.showToast(JKApplication.getInstance(),"支付成功");
                        else
                            callback.onPaySuccess();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status only shows a toast and never reaches the
                            // callback, so the caller is not told about this case.
                            ToastUtils.showToast(JKApplication.getInstance(), "支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            if (callback==null)
                                ToastUtils.showToast(JKApplication.getInstance(),"支付失败");
                            else
                                callback.onPayFailure();
                        }
                    }
                    break;
                case MSG_CHECK_RESULT:
                    ToastUtils.showToast(JKApplication.getInstance(), "检查结果为：" + msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
