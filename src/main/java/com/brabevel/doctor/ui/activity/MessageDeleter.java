/*
 * Deletes one message on the server and reports the result with toasts. The message type picks the
 * endpoint: type 4 goes to a user-center URL with a user id and a signed token, and every other
 * type goes through ApiHelper's messagebox.messageDelete method. Both paths send a POST and
 * dismiss the shared progress dialog when the request completes. The listener is called only after
 * a confirmed success.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MessageBoxCommonBean;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class MessageDeleter {

    private Context context;

    private MyProgressDialog progressDialog;

    /**
     * The caller supplies the dialog; delete shows it, and both response paths dismiss it if it is
     * still showing.
     */
    public MessageDeleter(Context context,MyProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    public void delete(final MessageBoxCommonBean messageBean,final MessageBoxActivity.OnItemActionListener listener) {

        progressDialog.show();
        ToastUtil.showToast(context, "正在删除");
        String url = "";
        Map<String,String> params = null;

        final int messageType = messageBean.getMessageType();
        final String messageId = String.valueOf(messageBean.getId());

        if (messageType == 4) {
            url = "http://app.example/AppApi/api1_5/UCenter/deleteMessage";
            params = new HashMap<>();
            params.put("user_id", AppUtil.getUserId(context));
            params.put("token", AppUtil.buildSignWithUser(context));
            params.put("message_id", messageId);
        }else {
            url = ApiHelper.getMethodUrl("messagebox.messageDelete");
            params = ApiHelper.getParams("messagebox.messageDelete");

            // ApiHelper's base params for the method are extended with the message type and id.
            params.put("type", String.valueOf(messageType));
            params.put("messageId", messageId);
        }

        // A final copy is needed because params is reassigned above, and the anonymous request
        // class can capture only final or effectively final locals.
        final Map<String, String> finalParams = params;

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            public void onResponse(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (StringUtils.isNotEmpty(response)) {
                    boolean isSuccess = false;
                    // For type 4, success means a BaseBean with code 200; other types need
                    // issuccessful() true and statuscode 200. Empty bodies and unparsable
                    // responses count as failure.
                    if (messageType == 4) {

                        BaseBean baseBean = JSONHelper.getObject(response, BaseBean.class);
                        isSuccess = baseBean != null && baseBean.getCode() == 200;
                    }else {
                        BaseModel baseModel = ApiHelper.parseJson(response,BaseModel.class);

                        if (baseModel != null) {
                            if (baseModel.issuccessful() && baseModel.getStatuscode() == 200) {
                                isSuccess = true;
                            }
                        }
                    }

                    if (isSuccess) {
                        ToastUtil.showToast(context, "删除成功");

                        if (listener != null) {
                            // The listener receives the same bean that was passed to delete.
                            listener.onItemAction(messageBean);
                        }
                    }else {
                        ToastUtil.showToast(context, "删除失败，请稍候重试");
                    }
                } else {
                    ToastUtil.showToast(context, "删除失败，请稍候重试");
                }
            }
        }, new Response.ErrorListener() {
            // A network error shows the failure toast and dismisses the dialog without calling the
            // listener.
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showToast(context, "删除失败，请稍候重试");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return finalParams;
            }
        };
        JKApplication.getFileRequestQueue().add(request);
    }

}
