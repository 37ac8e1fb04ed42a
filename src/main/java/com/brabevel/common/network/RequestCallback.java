/*
 * An ActivityCallback bound to one Activity that adds nothing of its own.
 */
package com.brabevel.common.network;

import android.app.Activity;

import com.jk360.android.core.http.callback.ActivityCallback;

/**
 * A DataCallback of a screen; its failures are shown only while the screen is open.
 */
public class RequestCallback<T> extends ActivityCallback<T> {

    public RequestCallback(Activity activity) {
        super(activity);
    }
}
