/*
 * Adds nothing to DataCallback beyond requiring the context that failure toasts use.
 */
package com.jk360.android.core.http.callback;

import android.content.Context;

/**
 * A DataCallback for a request that loads a list, bound to the screen that shows it.
 */
public class HttpListCallback<T> extends DataCallback<T> {

    public HttpListCallback(Context context) {
        super(context);
    }
}
