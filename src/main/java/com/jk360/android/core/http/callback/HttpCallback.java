/*
 * Only passes its context on, so failures toast on that context.
 */
package com.jk360.android.core.http.callback;

import android.content.Context;

/**
 * A DataCallback bound to the screen that sent the request.
 */
public class HttpCallback<T> extends DataCallback<T> {

    public HttpCallback(Context context) {
        super(context);
    }
}
