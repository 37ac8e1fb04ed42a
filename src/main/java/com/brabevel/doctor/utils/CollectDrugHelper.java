/*
 * Adds a drug to, or removes it from, the user's saved list through one of two server endpoints,
 * and mirrors the result in a button's selected state. collectedId sets the direction: zero or
 * less adds drugId, while a positive value deletes the saved record with that id. onClick sends
 * logged-out users to the login screen with request code 23, and submitIfLoggedIn lets the caller
 * retry after returning. handleResponse tells the two actions apart by URL, stores the new record
 * id or resets it to 0, and calls the overridable onCollectStateChanged; failures dismiss the
 * progress dialog and show an error toast.
 */
package com.brabevel.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.common.login.LoginActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.DrugAddBoxBean;
import com.brabevel.doctor.ui.widget.TipProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class CollectDrugHelper {

    private Context context;
    private TipProgressDialog progressDialog;
    private int drugId;
    private int collectedId = 0;
    protected RequestQueue requestQueue;
    private ImageView collectButton;

    /**
     * context must be an Activity for the login redirect in onClick. Requests go through the app's
     * Volley queue.
     */
    public CollectDrugHelper(Context context, int drugId, ImageView imageView) {
        this.context = context;
        this.drugId = drugId;
        this.collectButton = imageView;
        requestQueue = JKApplication.getRequestQueue();
        progressDialog = new TipProgressDialog(context);
        progressDialog.dismissDialog();
    }

    /**
     * Callers set the saved record id when the drug is already saved, so the next click sends a
     * delete instead of an add.
     */
    public void setCollectedId(int collectedId) {
        this.collectedId = collectedId;
    }

    public void onClick() {
        if (AppUtil.isLogin()) {
            submitCollect();
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 23);
        }
    }


    private void submitCollect() {
        progressDialog.showMessage("正在请求，请稍候...");

        Map<String, String> params = new HashMap<>();
        String url = "";
        // Zero or a negative id means not saved, so an add is sent; a positive id is the record
        // that the delete call removes.
        if (collectedId <= 0) {
            url = "https://api.example/AppApi/api1_5/UCenter/addBoxDrug";
            params.put("user_id", AppUtil.getUserId(context));
            params.put("drug_id", String.valueOf(drugId));
            params.put("token", AppUtil.buildSignWithUser(context));
        } else {
            url = "https://api.example/AppApi/api1_5/UCenter/deleteBoxDrug";
            params.put("user_id", AppUtil.getUserId(context));
            params.put("token", AppUtil.buildSignWithUser(context));
            params.put("id", String.valueOf(collectedId));
        }

        postRequest(Request.Method.POST, url, params);
    }


    private void handleResponse(String response, String url) {
        BaseBean base = BaseBean.fromJson(response);
        // A reply that fails to parse, or any code other than 200, counts as a failure even when
        // the HTTP request itself succeeded.
        if (base == null || base.getCode() != 200) {
            handleError(response,url);
            return;
        }

        // The URL passed back from postRequest picks the branch, so these strings must match the
        // ones in submitCollect exactly.
        if (url.equals("https://api.example/AppApi/api1_5/UCenter/deleteBoxDrug")) {
            ToastUtil.showToast(context, R.string.gz_cancel_collect_success);
            if (collectButton != null) {
                collectButton.setSelected(false);
            }
            collectedId = 0;
            onCollectStateChanged(false);
        } else if (url.equals("https://api.example/AppApi/api1_5/UCenter/addBoxDrug")) {
            ToastUtil.showToast(context, R.string.gz_collect_success);
            DrugAddBoxBean addBoxBean = DrugAddBoxBean.fromJson(response);
            // The record id from the add reply becomes collectedId, so the next click deletes it;
            // if the reply has no data, collectedId stays 0 and the next click adds again.
            DrugAddBoxBean.DataEntity dataEntity = addBoxBean.getData();
            if (dataEntity != null) {
                collectedId = dataEntity.getId();
            }
            if (collectButton != null) {
                collectButton.setSelected(true);
            }
            onCollectStateChanged(true);
        }
        progressDialog.dismissDialog();
    }

    /**
     * An empty hook; subclasses override it to react after a successful add (true) or delete
     * (false).
     */
    public void onCollectStateChanged(boolean isCollected) {

    }

    private void handleError(String message, String url) {
        progressDialog.dismissDialog();
        ToastUtil.showToast(context, R.string.gz_commit_error);
    }


    private void postRequest(int method, String url, final Map<String, String> params) {

        // When the device is offline nothing is queued; the dialog that submitCollect opened is
        // dismissed here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.dismissDialog();
            ToastUtil.showToast(context, "当前网络已断开，请先检查您的网络设置");
            return;
        }

        StringRequest req = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response, url);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    handleError(error.getMessage(), url);
                } else {
                    handleError("", url);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley calls getParams to build the form-encoded POST body from the map.
                return params;
            }

        };

        // Sets a 30-second timeout and one retry; with a backoff multiplier of 1, the retry also
        // waits 30 seconds.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(req);
    }


    /**
     * Unlike onClick, this does nothing for a logged-out user, so it fits after the login screen
     * returns.
     */
    public void submitIfLoggedIn() {
        if (AppUtil.isLogin()) {
            submitCollect();
        }
    }
}
