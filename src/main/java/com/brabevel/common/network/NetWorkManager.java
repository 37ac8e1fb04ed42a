/*
 * Sends a form-encoded POST through the application's shared Volley queue and passes the answer
 * text to the listener or the error to errorListener.
 */
package com.brabevel.common.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;

import java.util.Map;

/**
 * Posts a form over the app's Volley queue and hands the answer text to the listener.
 */
public class NetWorkManager {

    private final Context context;

    public NetWorkManager(Context context) {
        this.context = context;
    }

    public Request<String> request(String url, final Map<String, String> params,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map into the POST body.
                return params;
            }
        };
        request.setTag(context);
        JKApplication.getRequestQueue().add(request);
        // The queued request is returned so the caller can cancel it. It is also tagged with the
        // context so it can be cancelled by that tag.
        return request;
    }
}
