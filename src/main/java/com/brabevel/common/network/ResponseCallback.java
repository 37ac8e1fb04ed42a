/*
 * Wraps a DataCallback so that a request started from the screen shows a blocking progress dialog
 * from onStart until either onFinish overload runs. A subclass turns the dialog on by returning
 * text from dialogMsg. Both finish paths go through dismissDialog, which clears the field so that
 * a later run starts with no dialog.
 */
package com.brabevel.common.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.jk360.android.core.http.callback.DataCallback;

/**
 * A DataCallback for a user action: while the request runs it shows a progress dialog with
 * dialogMsg(), when that gives a text. onFinish(String) hears the answer's text.
 */
public class ResponseCallback<T> extends DataCallback<T> {

    /**
     * The dialog of the running request, or null when none is shown.
     */
    private ProgressDialog progressDialog;

    public ResponseCallback(Context context) {
        super(context);
    }

    /** The text of the progress dialog; null shows none. */
    public String dialogMsg() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        String message = dialogMsg();
        // Skips the dialog when the context is an Activity that is already finishing, so no window
        // is attached to a screen that is going away.
        if (message != null && mContext != null
                && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(message);
            // Not cancelable, so the user cannot back out of the dialog while the request still
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dismissDialog();
    }

    /** Hears the text of the answer. */
    @Override
    public void onFinish(String content) {
        dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second finish call finds nothing to
        // dismiss.
        progressDialog = null;
    }
}
