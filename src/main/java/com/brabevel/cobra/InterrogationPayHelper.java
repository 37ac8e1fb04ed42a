/*
 * Pays for an interrogation order. pay posts a "pay.interrogation" request with the order id,
 * platform and local IP, and passes the returned returnStr to toPay. For platform 20, toPay builds
 * a WeChat PayReq; any other value goes through AlipayManager. All state is static and shared by
 * every caller. pendingOrder is the order from the latest pay call. fromInterrogation records
 * where a WeChat payment started. paidOrders maps prepay ids to orders, so onPayResult, given a
 * prepay id as message, can open PaySuccessActivity.
 */
package com.brabevel.cobra;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.util.AlipayManager;
import com.brabevel.mall.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InterrogationPayHelper {

    /**
     * Overwritten by each pay call, so a second payment started before the first result arrives
     * replaces the order the Alipay callbacks report.
     */
    private static JSONObject pendingOrder;
    /**
     * Set only on the WeChat path. It is true when the paying activity is not an
     * InterrogationActivity.
     */
    private static boolean fromInterrogation = false;
    // orders keyed by WeChat prepay id, looked up when the payment result arrives
    private static final Map<String, JSONObject> paidOrders = new HashMap<>();

    public static void pay(BaseActivity activity, JSONObject order, int platform) {
        pendingOrder = order;
        String orderId = JsonUtils.getString(order, "orderId");

        // Any exception while building or posting the request is caught and dropped, so the user
        // sees nothing in that case.
        try {
            Map<String, String> params = ApiHelper.getParams("pay.interrogation");
            params.put("orderId", orderId);
            params.put("paymentPlatform", String.valueOf(platform));
            params.put("ip", ApiHelper.getLocalIp());
            activity.postRequest(params, new BaseActivity.ResultCallback() {
                @Override
                public void onResult(String result) {
                    JSONObject json = JsonUtils.parseObject(result);
                    JSONObject data = JsonUtils.getObject(json, "data");
                    String payInfo = JsonUtils.getString(data, "returnStr");
                    // A missing or blank returnStr is treated as a failure: the server message is
                    // shown, or the fallback text if there is none.
                    if (payInfo == null || payInfo.trim().length() == 0) {
                        activity.showJsonMessage(json, "支付失败");
                    } else {
                        toPay(activity, platform, payInfo);
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    private static void toPay(BaseActivity activity, int platform, String payInfo) {
        // Platform code 20 takes the WeChat route. Every other value is treated as Alipay.
        if (platform == 20) {
            fromInterrogation = !(activity instanceof InterrogationActivity);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID_PLACEHOLDER");
            api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            PayReq request = new PayReq();
            try {
                // Each field is read with getString, so a missing key throws JSONException. That
                // skips both the paidOrders entry and sendReq, leaving the payment unsent with no
                // message.
                JSONObject obj = new JSONObject(payInfo);
                request.appId = obj.getString("appid");
                request.partnerId = obj.getString("partnerid");
                request.prepayId = obj.getString("prepayid");
                request.nonceStr = obj.getString("noncestr");
                request.timeStamp = obj.getString("timestamp");
                request.packageValue = obj.getString("package");
                request.sign = obj.getString("sign");
                request.extData = "app data";
                // The order is recorded before the request is sent, so the later result lookup by
                // prepay id can find it.
                paidOrders.put(request.prepayId, pendingOrder);
                api.sendReq(request);
                // When payment starts from an InterrogationActivity, that screen closes right
                // after handing off to WeChat.
                if (!fromInterrogation) {
                    activity.finish();
                }
            } catch (JSONException e) {

            }
        } else {
            // Alipay reports the outcome through this callback. Success opens the success screen
            // with pendingOrder; failure shows a toast. Either way an InterrogationActivity
            // closes.
            new AlipayManager(activity, new AlipayManager.PayCallback() {
                @Override
                public void onPaySuccess() {
                    startPaySuccess(activity, pendingOrder);
                    if (activity instanceof InterrogationActivity) {
                        activity.finish();
                    }
                }

                @Override
                public void onPayFailure() {
                    activity.showToast("支付失败");
                    if (activity instanceof InterrogationActivity) {
                        activity.finish();
                    }
                }
            }).pay(payInfo);
        }
    }

    public static void onPayResult(Context context, boolean success, String message) {
        if (!success) {
            if (!fromInterrogation) {
            }
        } else {
            // Only a message equal to a recorded prepay id opens the success screen. Unknown or
            // null ids are ignored.
            if (message != null && paidOrders.containsKey(message)) {
                JSONObject order = paidOrders.get(message);
                if (order != null) {
                    startPaySuccess(context, order);
                }
            }
        }
    }

    /**
     * The order is stored as its JSON text under "interrogation", the key PaySuccessActivity
     * parses back. A null context or order does nothing.
     */
    private static void startPaySuccess(Context context, JSONObject order) {
        if (context == null || order == null) {
            return;
        }
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("interrogation", String.valueOf(order));
        context.startActivity(intent);
    }

    private static void openInterrogationList(Context context) {
        if (context != null)
            context.startActivity(new Intent(context, InterrogationListActivity.class));
    }
}
