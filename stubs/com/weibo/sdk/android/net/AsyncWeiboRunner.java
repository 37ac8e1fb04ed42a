// Stand-in for the Weibo SDK 2's AsyncWeiboRunner (com.weibo.sdk.android.net): sends a Weibo API request over
// HttpURLConnection through the xUtils stand-in's HttpUtils.request on a background thread (GET with the parameters
// in the query, POST with them as a form body) and answers the listener on the main thread.
package com.weibo.sdk.android.net;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.IOException;

public final class AsyncWeiboRunner {

    private AsyncWeiboRunner() {
    }

    public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String query = params.encodeUrl();
            boolean post = "POST".equalsIgnoreCase(httpMethod);
            try {
                String response = HttpUtils.request(post || query.isEmpty() ? url : url + "?" + query,
                        post ? "POST" : "GET", post ? query : null, "application/x-www-form-urlencoded", 0);
                main.post(() -> listener.onComplete(response));
            } catch (HttpException e) {
                WeiboException error = new WeiboException("HTTP " + e.getExceptionCode());
                main.post(() -> listener.onError(error));
            } catch (IOException e) {
                main.post(() -> listener.onIOException(e));
            }
        }).start();
    }
}
