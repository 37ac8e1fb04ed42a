/*
 * Sends a GET with the params added to the query string, through the application's shared Volley
 * queue. The answer is not returned; it is posted to the given Handler. Success and failure both
 * arrive as one Message with what = requestType, and obj is the body text on success or null on
 * failure.
 */
package com.brabevel.common.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;

import java.util.Collections;
import java.util.Map;

/**
 * Sends a GET (params in the query string) over the app's Volley queue and posts the answer to a Handler: message what is the
 * caller's request type, obj the answer text (null when the request failed).
 */
public class MallNetWorkHelper {

    private final Context context;

    public MallNetWorkHelper(Context context) {
        this.context = context;
    }

    public void request(String url, final Map<String, String> params, final Map<String, String> headers,
                        final Handler handler, final int requestType) {
        StringRequest request = new StringRequest(Request.Method.GET, withQuery(url, params), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                send(handler, requestType, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                send(handler, requestType, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley gets an empty map instead of null when no headers are given.
                return headers == null ? Collections.<String, String>emptyMap() : headers;
            }
        };
        // Tagging with the context lets every request of a screen be cancelled together with the
        // queue's cancelAll(tag).
        request.setTag(context);
        JKApplication.getRequestQueue().add(request);
    }

    /**
     * With params {q: "a b"} the value is URL-encoded and appended, giving path?q=a%20b. Any query
     * already in url is kept. Null or empty params return url unchanged.
     */
    static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    private static void send(Handler handler, int requestType, String response) {
        // Without a handler the answer is dropped.
        if (handler != null) {
            Message message = handler.obtainMessage(requestType, response);
            handler.sendMessage(message);
        }
    }
}
