/*
 * Pairs a callback with the activity whose state decides whether the inherited onFailure may still
 * show its toast.
 */
package com.jk360.android.core.http.callback;

import android.app.Activity;

/**
 * A DataCallback held by an activity; failures are shown only while the activity is open.
 */
public class ActivityCallback<T> extends DataCallback<T> {

    protected Activity mActivity;

    public ActivityCallback(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public boolean isShowNotice() {
        // A null activity also turns the toast off. isFinishing becomes true once finish has been
        // called.
        return mActivity != null && !mActivity.isFinishing();
    }
}
