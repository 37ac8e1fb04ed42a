/*
 * The base callback that HttpClient drives. Subclasses override only the steps they need; the
 * default onFailure is the only step that does anything.
 */
package com.jk360.android.core.http.callback;

import android.content.Context;

import com.jk360.android.core.util.UiUtils;

/**
 * Hears one request of HttpClient, on the main thread: onStart, then onSuccess with the answer's
 * data parsed into T (or onFailure, or onCancelled), then onFinish(String) with the answer's text
 * when the server answered, then onFinish(). With a context and
 * isShowNotice(), a failure is shown to the user as a toast.
 */
public class DataCallback<T> implements RequestCallback {

    protected Context mContext;

    public DataCallback() {
    }

    public DataCallback(Context context) {
        this.mContext = context;
    }

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Exception e) {
        // Nothing is shown when there is no context, when isShowNotice is false, or when the
        // exception has no message; otherwise the exception's message is shown as it is.
        if (mContext != null && isShowNotice() && e != null && e.getMessage() != null) {
            UiUtils.showShortToast(mContext, e.getMessage());
        }
    }

    public void onCancelled() {
    }

    /**
     * Hears the raw text of the server's answer, whether it passed or failed.
     */
    public void onFinish(String content) {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Subclasses override this to silence the failure toast; it is true by default.
     */
    public boolean isShowNotice() {
        return true;
    }
}
