/*
 * Wraps a request callback in a Runnable whose run calls its onFinish, so completion can be handed
 * to anything that executes Runnables; instances come only from create.
 */
package com.jk360.android.core.http;

import com.jk360.android.core.http.callback.RequestCallback;

final class FinishNotifier implements Runnable {
    private final RequestCallback listener;

    private FinishNotifier(RequestCallback listener) {
        this.listener = listener;
    }

    static Runnable create(RequestCallback callback) {
        return new FinishNotifier(callback);
    }

    @Override
    public void run() {
        this.listener.onFinish();
    }
}
