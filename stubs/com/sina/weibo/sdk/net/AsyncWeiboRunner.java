// Stand-in for the Weibo SDK 3's AsyncWeiboRunner (com.sina.weibo.sdk.net): sends a Weibo API request over
// HttpURLConnection (GET with the parameters in the query, POST with them as a form body).
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public String request(String url, WeiboParameters params, String httpMethod) throws WeiboException {
        String query = params.encodeUrl();
        boolean post = "POST".equalsIgnoreCase(httpMethod);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + "?" + query).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() >= 300) {
                throw new WeiboException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new WeiboException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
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
