/*
 * Shows a dialog in onStart and dismisses it in onFinish(), which HttpClient posts last on every
 * outcome, so the dialog closes after success, failure or cancel.
 */
package com.jk360.android.core.http.callback;

import android.app.Dialog;
import android.content.Context;

import com.jk360.android.core.util.UiUtils;

/**
 * A DataCallback that shows a progress dialog from onStart to onFinish.
 */
public class ProgressCallback<T> extends DataCallback<T> {

    private Dialog progressDialog;

    public ProgressCallback(Context context) {
        super(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        progressDialog = UiUtils.showProgressDialog(mContext, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is set to null after dismissing, so a repeated onFinish does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
