/*
 * Runnable that, when run, calls onCancelled on the DataCallback it was created with; the private
 * constructor leaves create as the only entry point.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.http.callback.DataCallback;

final class CancelRunnable implements Runnable {
    private final DataCallback listener;

    private CancelRunnable(DataCallback listener) {
        this.listener = listener;
    }

    static Runnable create(DataCallback listener) {
        return new CancelRunnable(listener);
    }

    @Override
    public void run() {
        listener.onCancelled();
    }
}
