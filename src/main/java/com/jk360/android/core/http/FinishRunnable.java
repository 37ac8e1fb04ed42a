/*
 * Runnable made through create that calls onFinish on its stored DataCallback each time run
 * executes, on whichever thread runs it.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.http.callback.DataCallback;

final class FinishRunnable implements Runnable {
    private final DataCallback listener;

    private FinishRunnable(DataCallback listener) {
        this.listener = listener;
    }

    static Runnable create(DataCallback listener) {
        return new FinishRunnable(listener);
    }

    @Override
    public void run() {
        listener.onFinish();
    }
}
