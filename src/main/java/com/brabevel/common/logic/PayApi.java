/*
 * Builds the two pay requests as GETs on the given sub-url, adding to the base parameters from
 * newParams.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.callback.DataCallback;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class PayApi extends ApiRequest {

    <T> void queryCountDown(String subUrl, String channelId, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("chargesListId", channelId);
        getWithParams(subUrl, params, callback);
    }

    <T> void toPay(String subUrl, String orderId, int payPlatform, DataCallback<T> callback) {
        Map<String, String> params = newParams();
        params.put("ip", SdkUtils.getIpAddress());
        params.put("orderId", orderId);
        params.put("paymentPlatform", String.valueOf(payPlatform));
        // The same platform code is sent twice, as paymentPlatform and as bankCode, and the device
        // IP comes from SdkUtils.
        params.put("bankCode", String.valueOf(payPlatform));
        getWithParams(subUrl, params, callback);
    }
}
