/*
 * Fetches the item count of the device's prescription cart. After the SDK checks, the constructor
 * POSTs the device UUID as cartId to prescriptioncart.prescriptionCartCount. The reply is parsed
 * into RspPrescriptionCartCount, tagged with its cache flag and endpoint name, and passed to the
 * listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspPrescriptionCartCount;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class PrescriptionCartCountApi extends BaseApi {

    public PrescriptionCartCountApi(IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("ShopSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("ShopSdk", "Shop SDK not init");
        } else {
            requestPrescriptionCartCount();
        }
    }

    private void requestPrescriptionCartCount() {
        Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
        // cartId here comes from Device.getDeviceUUID. PrescriptionCartAddApi instead takes its
        // cartId from SdkUtils.getDeviceUuid.
        params.put("cartId", Device.getDeviceUUID(BrabeVelSdk.getInstance().getContext()));
        String url = SdkUtils.buildUrl(getApiName());
        sendRequest(Request.Method.POST, url, params);
    }

    @Override
    public void onResponseSuccess(String data, String url) {
        Logger.e("ShopSdk", data);
        // The parsed count object is what the listener receives; the raw data string is logged
        // just before.
        RspPrescriptionCartCount rspPrescriptionCartCount = JSON.parseObject(data, RspPrescriptionCartCount.class);
        rspPrescriptionCartCount.setFromCache(response.isFromCache());
        rspPrescriptionCartCount.setApiIndentify(getApiName());
        listener.onSuccess(rspPrescriptionCartCount);
    }

    @Override
    public String getApiName() {
        return "prescriptioncart.prescriptionCartCount";
    }

}
