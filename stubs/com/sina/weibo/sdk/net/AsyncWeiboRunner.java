// Stand-in for the Weibo SDK 3's AsyncWeiboRunner (com.sina.weibo.sdk.net): sends a Weibo API request over
// HttpURLConnection through the xUtils stand-in's HttpUtils.request (GET with the parameters in the query, POST
// with them as a form body).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public String request(String url, WeiboParameters params, String httpMethod) throws WeiboException {
        String query = params.encodeUrl();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        try {
            return HttpUtils.request(post || query.isEmpty() ? url : url + "?" + query, post ? "POST" : "GET",
                    post ? query : null, "application/x-www-form-urlencoded", 0);
        } catch (HttpException e) {
            throw new WeiboException("HTTP " + e.getExceptionCode());
        } catch (IOException e) {
            throw new WeiboException(e);
        }
    }

    /** Runs request on a background thread and answers the listener on the main thread. */
    public void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String response = request(url, params, httpMethod);
                main.post(() -> listener.onComplete(response));
            } catch (WeiboException e) {
                main.post(() -> listener.onWeiboException(e));
            }
        }).start();
    }
}
