/*
 * Receives WeChat SDK result intents in onCreate and onNewIntent and handles them in onResp. For
 * every response, onResp posts a "BRABEVEL.PayResult" EventBus event carrying a success flag.
 * Responses of type 5 also show a toast and close the activity. PayResp responses are also
 * forwarded with their prepay id to InterrogationPayHelper.
 */
package com.brabevel.doctor.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jk360.android.core.util.UiUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brabevel.cobra.InterrogationPayHelper;
import com.brabevel.doctor.R;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.sdk.utils.ToastUtils;

import de.greenrobot.event.EventBus;


public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String LOG_TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            // If the SDK cannot handle the intent, the exception is swallowed and onResp is not
            // called.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Stores the new intent so getIntent reflects it. Exceptions are swallowed, as in
            // onCreate.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Set true only for a type-5 response with ERR_OK. Every other response reports false to
        // the helper and to the event.
        boolean isScuuess = false;
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    UiUtils.showShortToast(this, "支付成功");
                    isScuuess = true;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    UiUtils.showShortToast(this, "您已取消了本次订单的支付");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                // The listed failure codes and any unrecognised code all show the same failure
                // toast.
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    UiUtils.showShortToast(this, "支付失败");
                    break;
            }

            // Only type-5 responses close the activity. Other types leave it open.
            finish();
        }

        if (baseResp instanceof PayResp) {
            InterrogationPayHelper.onPayResult(this, isScuuess, ((PayResp) baseResp).prepayId);
        }

        // Posted for every response, whatever its type, so subscribers also receive false for
        // non-payment callbacks.
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.PayResult", isScuuess));
    }

    private Intent buildSchemeIntent(Context context, int schemeType) {
        Uri schemeUri = Uri.parse(buildSchemeUri(context, schemeType));
        return new Intent(Intent.ACTION_VIEW, schemeUri);
    }

    private String buildSchemeUri(Context context, int schemeType) {
        StringBuilder sb = new StringBuilder(context.getResources().getString(R.string.scheme));

        try {
            sb.append("://");
            sb.append(context.getResources().getString(schemeType));
            sb.append("/");
        } catch (Exception e) {
            ToastUtils.showToast(context, e.getMessage());
        }

        return sb.toString();
    }
}
