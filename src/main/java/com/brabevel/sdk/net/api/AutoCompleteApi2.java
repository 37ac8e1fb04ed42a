/*
 * Builds and sends an autocomplete request for a search word as soon as the object is constructed,
 * provided the SDK singleton and its context exist. The word is URL-encoded and posted under the
 * search.autoComplete method name. A successful reply is handed to the listener as the base
 * response object, without parsing the JSON.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.util.Map;

public class AutoCompleteApi2 extends BaseApi {
    public AutoCompleteApi2(String word, IResponseListener listener) {
        super(listener);
        // If either SDK check fails, only a log line is written: no request goes out and the
        // listener is never called.
        if(BrabeVelSdk.getInstance() == null ){
            Logger.e("BrabeVelSdk", "请配置application");
        }else if(BrabeVelSdk.getInstance().getContext() == null ){
            Log.e("BrabeVelSdk", "BrabeVel SDK not init");
        }else {
            requestAutoComplete(word);
        }
    }

    @Override
    public String getApiName() {
        return "search.autoComplete";
    }

    private void requestAutoComplete(String word) {
        Map<String,String> params = SdkUtils.buildRequestParams(getApiName());
        params.put("method", "search.autoComplete");
        params.put("word", StringUtils.urlEncode(word));
        sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), params);
    }

    @Override
    public void onResponseSuccess(String json, String url) {
        listener.onSuccess(response);
    }
}
