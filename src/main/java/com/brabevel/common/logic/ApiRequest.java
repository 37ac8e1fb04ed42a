/*
 * Base class for the API calls below. Each call starts from SdkUtils.buildSignedParams(path), lays
 * the caller's parameters over it, may add a signature, and then hands the request to the shared
 * HttpClient. There are two send paths. sendRequest puts the map in the query string, sets the
 * retry flag and uses executeQuery. sendGet and sendWithBody put the map in the form and use
 * executeForm. All post helpers go to sendRequest and all get helpers go to sendGet, and an empty
 * url keeps the request's default url.
 */
package com.brabevel.common.logic;

import com.jk360.android.core.http.HttpClient;
import com.jk360.android.core.http.HttpRequest;
import com.jk360.android.core.http.callback.DataCallback;
import com.brabevel.doctor.utils.SignUtils;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    /**
     * One client per instance. Every send method goes through it.
     */
    private HttpClient httpClient = HttpClient.getInstance();

    Map<String, String> newParams() {
        return new HashMap<>();
    }

    <T> void post(String path, DataCallback<T> callback) {
        postWithParams(path, null, callback);
    }

    <T> void postWithParams(String path, Map<String, String> params, DataCallback<T> callback) {
        sendRequest("", path, params, callback, false, true);
    }

    /**
     * post
     *
     * @param path     路径
     * @param callback 请求结果
     * @param sign     是否需要签名
     */
    <T> void postWithSign(String path, Map<String, String> params, DataCallback<T> callback, boolean sign) {
        sendRequest("", path, params, callback, sign, true);
    }

    <T> void postWithSubUrl(String url, String path, Map<String, String> params, DataCallback<T> callback) {
        sendRequest(url, path, params, callback, false, true);
    }

    <T> void sendGet(String url, String path, Map<String, String> params, DataCallback<T> callback, boolean sign) {
        HttpRequest request = HttpRequest.create();
        // The base parameters are built first, so any caller parameter with the same key put
        // afterwards replaces the base value.
        HashMap<String, String> formParams = SdkUtils.buildSignedParams(path);
        if (url != null && !url.isEmpty()) {
            request.setUrl(url);
        }
        if (params != null) {
            formParams.putAll(params);
        }
        // Signing runs after the merge, so SignUtils.addSign receives the caller's keys as well as
        // the base ones.
        if (sign) {
            SignUtils.addSign(formParams);
        }
        request.addFormParams(formParams);
        httpClient.executeForm(request, callback);
    }

    <T> void sendRequest(String url, String path, Map<String, String> params, DataCallback<T> callback, boolean sign, boolean isRetryAble) {
        HttpRequest request = HttpRequest.create();
        HashMap<String, String> formParams = SdkUtils.buildSignedParams(path);
        // The callers in this document pass "" or a constant url here, never null.
        if (!url.isEmpty()) {
            request.setUrl(url);
        }
        if (params != null) {
            formParams.putAll(params);
        }
        if (sign) {
            SignUtils.addSign(formParams);
        }
        // Only this path sets the retry flag. The login calls pass false, the post helpers pass
        // true.
        request.setAllowRetry(isRetryAble);
        request.addQueryParams(formParams);
        httpClient.executeQuery(request, callback);
    }

    <T> void get(String method, DataCallback<T> callback) {
        getWithParams(method, null, callback);
    }

    <T> void getWithParams(String path, Map<String, String> params, DataCallback<T> callback) {
        sendGet("", path, params, callback, false);
    }

    <T> void getWithSubUrl(String url, String path, Map<String, String> params, DataCallback<T> callback) {
        sendGet(url, path, params, callback, false);
    }

    <T> void sendWithBody(String path, Object body, DataCallback<T> callback) {
        HttpRequest request = HttpRequest.create();
        HashMap<String, String> formParams = SdkUtils.buildSignedParams(path);
        // No caller parameters are merged. The request carries only the base form parameters for
        // the path, and all other data travels in the body set next.
        request.addFormParams(formParams);
        httpClient.setBody(request, body);
        httpClient.executeForm(request, callback);
    }
}
