/*
 * The one step every request callback has; HttpClient runs it after all outcome callbacks.
 */
package com.jk360.android.core.http.callback;

/**
 * Told when a request is over, whatever its outcome.
 */
public interface RequestCallback {
    void onFinish();
}
