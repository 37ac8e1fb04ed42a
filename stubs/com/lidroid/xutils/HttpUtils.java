// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils, not served by Maven Central): sends the request over
// HttpURLConnection on a background thread and answers the callback on the main thread, as xUtils does.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int timeout = 15 * 1000;
    /** xUtils keeps GET answers this many bytes deep; this stand-in keeps none, so any size behaves as 0. */
    private int httpCacheSize;

    public HttpUtils() {
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        this.httpCacheSize = httpCacheSize;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   RequestCallBack<T> callBack) {
        final RequestParams requestParams = params == null ? new RequestParams() : params;
        callBack.onStart();
        EXECUTOR.execute(() -> {
            try {
                // One attempt only: an I/O failure goes straight to onFailure, whereas xUtils
                // retries the request (three times by default) before failing.
                String body = request(method, url, requestParams);
                @SuppressWarnings("unchecked")
                ResponseInfo<T> info = new ResponseInfo<T>((T) body);
                MAIN.post(() -> callBack.onSuccess(info));
            } catch (HttpException e) {
                MAIN.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
        return new HttpHandler<T>();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        String query = params.getQueryString();
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        try {
            return request(fullUrl, method.name(), method == HttpRequest.HttpMethod.POST ? params.getBodyString() : null,
                    "application/x-www-form-urlencoded; charset=UTF-8", timeout);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * Sends form (where not null) as the body of contentType to url by method, with timeout (0: none), and answers
     * the reply read as UTF-8; a status of 300 and over throws an HttpException with the status as its code. The
     * Weibo stand-ins send here too.
     */
    public static String request(String url, String method, String form, String contentType, int timeout)
            throws IOException, HttpException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, status + " " + connection.getResponseMessage());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
