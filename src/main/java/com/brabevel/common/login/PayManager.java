/*
 * Static entry points that hand a payment to Alipay or WeChat. It also holds PayRequestParam, a
 * Parcelable carrying the fields of one payment request.
 */
package com.brabevel.common.login;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.brabevel.common.logic.PayType;
import com.brabevel.doctor.utils.ShareUtils;
import com.brabevel.mall.util.AlipayManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信/支付宝支付工具类
 *
 */
public class PayManager{

    /**
     * 支付宝
     */
    public static void startAlipayPay(Activity activity, String alipayInfo, AlipayManager.PayCallback payCallback) {
        // The Alipay order string is passed unchanged to a new AlipayManager, which reports back
        // through payCallback.
        new AlipayManager(activity, payCallback).pay(alipayInfo);
    }

    /**
     * 微信
     * （微信支付功能接口）
     */
    public static void sendWeChatPay(Context context, String weixinInfo) {
        IWXAPI wxApi;
        PayReq request;
        // Parses the server's WeChat order JSON into a PayReq and sends it through the API built
        // by ShareUtils. The JSON must hold all seven keys read below: appid, partnerid, prepayid,
        // noncestr, timestamp, package and sign.
        wxApi = ShareUtils.createWxApi(context);
        request = new PayReq();
        try {
            JSONObject jsonObject = new JSONObject(weixinInfo);
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");
            // extData is a fixed string that does not depend on the order.
            request.extData = "app data";
            wxApi.sendReq(request);
        } catch (JSONException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Payment fields that travel in a Parcel; payType defaults to MEDICINE_PAY.
     */
    public static class PayRequestParam implements Parcelable {
        public PayType payType = PayType.MEDICINE_PAY;

        public String orderId;
        public String subject;
        public int amount;
        public int channel;
        public String returnUrl;

        public String payerId;

        public PayRequestParam() {
        }

        protected PayRequestParam(Parcel in) {
            int tmpPayType = in.readInt();
            // -1 is the marker for a null payType; any other value is used as an index into
            // PayType.values().
            this.payType = tmpPayType == -1 ? null : PayType.values()[tmpPayType];
            this.orderId = in.readString();
            this.subject = in.readString();
            this.amount = in.readInt();
            this.channel = in.readInt();
            this.returnUrl = in.readString();
            this.payerId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Stores payType as its ordinal, so parcels depend on the enum's declaration order.
            // The write order here must match the read order in the Parcel constructor.
            dest.writeInt(this.payType == null ? -1 : this.payType.ordinal());
            dest.writeString(this.orderId);
            dest.writeString(this.subject);
            dest.writeInt(this.amount);
            dest.writeInt(this.channel);
            dest.writeString(this.returnUrl);
            dest.writeString(this.payerId);
        }

        public static final Creator<PayRequestParam> CREATOR = new Creator<PayRequestParam>() {
            @Override
            public PayRequestParam createFromParcel(Parcel source) {
                return new PayRequestParam(source);
            }

            @Override
            public PayRequestParam[] newArray(int size) {
                return new PayRequestParam[size];
            }
        };
    }
}
