/*
 * Verifies a code for a mobile number with the user.check method, sending a GET from the
 * constructor once the SDK is set up. Empty input is rejected locally through onError. A
 * successful reply is passed on as the base response object without parsing the JSON.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class CheckCodeApi extends BaseApi {

    public CheckCodeApi(String mobile, String code, IResponseListener listener) {
        super(listener);
        if (BrabeVelSdk.getInstance() == null) {
            Logger.e("BrabeVelSdk", "请配置application");
        } else if (BrabeVelSdk.getInstance().getContext() == null) {
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        } else {
            sendCheckRequest(mobile, code);
        }
    }

    private void sendCheckRequest(String mobile, String code) {
        // If SdkUtils.isEmpty flags either value, the base response gets an error message and
        // onError fires without any network call.
        if (SdkUtils.isEmpty(mobile) || SdkUtils.isEmpty(code)) {
            response.setError("某些参数为空");
            listener.onError(response);
        } else {
            Map<String, String> params = SdkUtils.buildRequestParams(getApiName());
            params.put("phone", mobile);
            params.put("code", code);
            sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), params);
        }
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        listener.onSuccess(response);
    }

    @Override
    public String getApiName() {
        return "user.check";
    }
}
