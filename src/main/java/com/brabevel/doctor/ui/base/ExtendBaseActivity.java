package com.brabevel.doctor.ui.base;

import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.brabevel.doctor.ui.widget.TipProgressDialog;

/**
 * 
 * 描述：带进度对话框的Activity基类
 */
public class ExtendBaseActivity extends BaseActivity {
    private static final String TAG = "ExtendBaseActivity";
    private TipProgressDialog progressDialog3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created and dismissed at once so that showProgress and hideProgress work any time after
        // onCreate.
        progressDialog3 = new TipProgressDialog(this);
        progressDialog3.dismissDialog();
    }

    /**
     * An empty override: a failed request shows no toast here unless a subclass handles it.
     */
    @Override
    protected void onRequestError(String result, String url) {
    }

    protected void onRequestSuccess(String result, String url) {

    }

    /** A failed request of the older screens reaches readError(String, String) with an empty result. */
    @Override
    protected void readError(HttpException exception, String url) {
        readError("", url);
    }

    protected void readError(String result, String url) {
    }

    protected void showProgress(int resId) {
        progressDialog3.showMessage(getResources().getString(resId));
    }

    /**
     * This uses the same dialog as showProgress(int), so hideProgress dismisses it too.
     */
    protected void showProgress(String msg) {
        progressDialog3.showMessage(msg);
    }

    protected void hideProgress() {
        progressDialog3.dismissDialog();
    }

}
