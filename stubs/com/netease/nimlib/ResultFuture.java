// Part of the NetEase NIM SDK stand-in (not a class of the real SDK): an InvocationFuture whose answer is already
// known; the callback hears it on the main thread, as the SDK's callbacks run there.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;

public final class ResultFuture<T> implements InvocationFuture<T> {

    private static final int SUCCESS = 200;

    private final int code;
    private final T result;

    private ResultFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<T>(SUCCESS, result);
    }

    public static <T> ResultFuture<T> failure(int code) {
        return new ResultFuture<T>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // onException is never called here, while the SDK calls it when a request throws.
            if (code == SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
