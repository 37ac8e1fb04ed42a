/*
 * Wraps a DataCallback in a Runnable that calls its onCancelled method when run; instances come
 * only from the static create factory.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.http.callback.DataCallback;

final class CancelDispatchRunnable implements Runnable {
    private final DataCallback listener;

    private CancelDispatchRunnable(DataCallback listener) {
        this.listener = listener;
    }

    static Runnable create(DataCallback listener) {
        return new CancelDispatchRunnable(listener);
    }

    @Override
    public void run() {
        listener.onCancelled();
    }
}
