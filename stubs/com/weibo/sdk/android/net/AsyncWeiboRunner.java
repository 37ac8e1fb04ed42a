// Stand-in for the Weibo SDK 2's AsyncWeiboRunner (com.weibo.sdk.android.net): sends a Weibo API request over
// HttpURLConnection on a background thread (GET with the parameters in the query, POST with them as a form body)
// and answers the listener on the main thread.
package com.weibo.sdk.android.net;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class AsyncWeiboRunner {

    private AsyncWeiboRunner() {
    }

    public static void request(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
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
                int status = connection.getResponseCode();
                if (status >= 300) {
                    WeiboException error = new WeiboException("HTTP " + status);
                    main.post(() -> listener.onError(error));
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                String response = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                main.post(() -> listener.onComplete(response));
            } catch (IOException e) {
                main.post(() -> listener.onIOException(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
