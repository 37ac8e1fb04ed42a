/*
 * Turns an order into a native payment without a visible screen: it calls the pay.pay API, hands
 * the returned string to UPPayAssistEx, the IWXAPI request or AlipayManager, and finishes. It
 * starts either from a pay URL (FROM_PAY_URL), reading orderId and backCode from the query, or
 * from an order screen (FROM_ORDER) with orderId and bankCode extras. mapBankCode both builds the
 * payBankCode parameter and records payType, which onRequestSucceeded then uses to choose the
 * payment path. The activity finishes from the AlipayManager callbacks, from a matching event bus
 * result, or from onRestart.
 */
package com.brabevel.mall;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.order.pay.PayData;
import com.brabevel.mall.bean.order.pay.PayModel;
import com.brabevel.mall.util.AlipayManager;
import com.brabevel.mall.util.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接跳转到第三方支付的拦截页
 */
public class PayInterceptActivity extends BaseActivity implements AlipayManager.PayCallback {

    public static final int FROM_PAY_URL = 1;
    public static final int FROM_ORDER = 2;
    public static final String EXTRA_FROM = "from";

    /**
     * Set only for FROM_PAY_URL, where onPaySuccess reads orderId from it again.
     */
    private String payUrl;

    /**
     * -1 when the extra is missing, in which case no request is sent.
     */
    private int source;

    /**
     * Also used to match the api argument in onRequestSucceeded.
     */
    private static final String PAY_METHOD = ApiHelper.getMethodUrl("pay.pay");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is sent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.empty_activity);

        getHeadBar().setVisibility(View.GONE);

        try {
            source = getIntent().getIntExtra(EXTRA_FROM, -1);
            if (FROM_PAY_URL == source) {
                payUrl = getIntent().getStringExtra("payUrl");

                Map<String, String> params = ApiHelper.getParams("pay.pay");
                params.put("method", "pay.pay");
                // Both values come from payUrl's query: orderId, and the bank code under the key
                // backCode.
                String orderId = Uri.parse(payUrl).getQueryParameter("orderId");
                params.put("orderId", orderId);
                // 根据银行编码获取对应原生SDK
                String bankCode = Uri.parse(payUrl).getQueryParameter("backCode");
                params.put("payBankCode", mapBankCode(bankCode));
                params.put("cashierCode", "");
                // 获取本机Ip
                String ip = ApiHelper.getLocalIp();
                params.put("realIp", ip);
                params.put("payversion", "2");
                params.put("siteId", "102");
                params.put("subSiteId", "7");
                params.put("siteName", "android");
                params.put("siteVersion", ApiHelper.getVersionName());
                // The progress dialog shown here is dismissed in onRequestSucceeded.
                sendRequest(1, PAY_METHOD, params);
                showProgressDialog("请稍候...");
            } else if (FROM_ORDER == source) {
                // Builds the same parameters as the pay URL branch, but from intent extras.
                String orderId = getIntent().getStringExtra("orderId");
                String bankCode = getIntent().getStringExtra("bankCode");
                Map<String, String> params = ApiHelper.getParams("pay.pay");
                params.put("method", "pay.pay");
                params.put("orderId", orderId);
                params.put("payBankCode", mapBankCode(bankCode));
                params.put("cashierCode", "");

                // 获取本机Ip
                String ip = ApiHelper.getLocalIp();
                params.put("realIp", ip);
                params.put("payversion", "2");
                params.put("siteId", "102");
                params.put("subSiteId", "7");
                params.put("siteName", "android");
                params.put("siteVersion", ApiHelper.getVersionName());
                sendRequest(1, PAY_METHOD, params);
                showProgressDialog("请稍候...");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set only by mapBankCode; an unmatched code leaves it unchanged while the request still asks
     * for ALIPAY_CODE.
     */
    private int payType;

    /**
     * Returns the PayTypeActivity code as text for payBankCode and stores the same code in
     * payType; for example 605 returns WECHAT_CODE as a string and sets payType to WECHAT_CODE.
     */
    private String mapBankCode(String bankCode) {
        if ("505".equals(bankCode)) {//银联
            payType = PayTypeActivity.UNIONPAY_CODE;
            return PayTypeActivity.UNIONPAY_CODE + "";
        } else if ("500".equals(bankCode)) {// 支付宝
            payType = PayTypeActivity.ALIPAY_CODE;
            return PayTypeActivity.ALIPAY_CODE + "";
        } else if ("605".equals(bankCode)) {//微信
            payType = PayTypeActivity.WECHAT_CODE;
            return PayTypeActivity.WECHAT_CODE + "";
        }
        // 默认支付宝
        return PayTypeActivity.ALIPAY_CODE + "";
    }


    @Override
    protected void onRequestSucceeded(String result, String api) {
        super.onRequestSucceeded(result, api);
        // Dismissed for every API response, before the api check.
        dismissProgressDialog();
        if (api.equals(PAY_METHOD)) {
            PayModel model = ApiHelper.parseJson(result, PayModel.class);
            PayData data = model == null ? null : model.getData();
            String returnStr = data == null ? null : data.getReturnStr();
            // A null or blank returnStr means no payment can start: the user is told and the
            // activity closes without setting a result.
            if (returnStr != null && returnStr.trim().length() != 0) {
                if (PayTypeActivity.UNIONPAY_CODE == payType) {
                    UPPayAssistEx.startPay(this, null, null, returnStr, "00");
                } else if (PayTypeActivity.WECHAT_CODE == payType) {
                    IWXAPI msgApi;
                    msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    try {
                        // returnStr must be a JSON object with appid, partnerid, prepayid,
                        // noncestr, timestamp, package and sign; a missing key throws
                        // JSONException and no request is sent.
                        JSONObject object = new JSONObject(returnStr);
                        req.appId = object.getString("appid");
                        req.partnerId = object.getString("partnerid");
                        req.prepayId = object.getString("prepayid");
                        req.nonceStr = object.getString("noncestr");
                        req.timeStamp = object.getString("timestamp");
                        req.packageValue = object.getString("package");
                        req.sign = object.getString("sign");
                        req.extData = "app data";
                        msgApi.sendReq(req);
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                } else { //支付宝
                    // This activity is the PayCallback, so the outcome arrives in onPaySuccess or
                    // onPayFailure.
                    AlipayManager manager = new AlipayManager(this, this);
                    manager.pay(returnStr);
                }

                // Tracked for every non-blank returnStr, before the payment outcome is known.
                PageTracker.trackEvent(this, "event_shoppublishpay");
            } else {
                showToast("生成支付链接失败，请稍候在我的订单中继续支付");
                finish();
            }
        }
    }

    @Override
    public void onPaySuccess() {
        // FROM_PAY_URL opens the success page for the orderId in payUrl; FROM_ORDER returns
        // RESULT_OK with result true to the caller.
        if (FROM_PAY_URL == source) {
            ActivityRouter.openPaySuccess(this, Uri.parse(payUrl).getQueryParameter("orderId"));
        } else if (FROM_ORDER == source) {
            setResult(RESULT_OK, getIntent().putExtra("result", true));
        }
        finish();
                
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks isRegistered first, so unregister is only called for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPayFailure() {
        if (FROM_PAY_URL == source) {
            showToast("支付失败");
            ActivityRouter.openMyOrders(this, 1);
        } else if (FROM_ORDER == source) {
            // Failure also returns RESULT_OK, so the caller must read the result extra, false
            // here, to tell success from failure.
            setResult(RESULT_OK, getIntent().putExtra("result", false));
        }
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to this activity after another screen, such as a payment app, covered it
        // finishes it, whatever the payment outcome.
        finish();
    }

    /**
     * 拦截支付结果,银联支付不走回调接口,收到支付结果时结束本页
     */
    public void onEventMainThread(EventBusBean bean){
        // Only events tagged BRABEVEL.PayResult close the activity; the method name follows the
        // de.greenrobot EventBus convention for main-thread delivery.
        if ("BRABEVEL.PayResult".equals(bean.getINDENTIFY())) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Makes the window visible again on each start.
        setVisible(true);
    }
}
