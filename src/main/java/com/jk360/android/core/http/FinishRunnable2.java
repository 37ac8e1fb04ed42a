/*
 * Same shape as FinishNotifier: a Runnable built by create that, when run, calls onFinish on the
 * wrapped request callback.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.http.callback.RequestCallback;

final class FinishRunnable2 implements Runnable {
    private final RequestCallback listener;

    private FinishRunnable2(RequestCallback listener) {
        this.listener = listener;
    }

    static Runnable create(RequestCallback callback) {
        return new FinishRunnable2(callback);
    }

    @Override
    public void run() {
        this.listener.onFinish();
    }
}
