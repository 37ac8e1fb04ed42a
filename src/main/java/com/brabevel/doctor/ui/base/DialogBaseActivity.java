/*
 * Shows an activity styled as a dialog: a shared frame with a close button, a tappable shade, an
 * optional title and a content area that a subclass fills through getContentLayoutId. It also
 * sends Volley string requests, turning GET parameters into a URL query, and reports the answers
 * to onRequestSuccess and onRequestError for subclasses to override. A reusable full-screen popup
 * with a title, content text and an OK button can be shown over the window.
 */
package com.brabevel.doctor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.log.Logger;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.Map;

public class DialogBaseActivity extends FragmentActivity implements
        OnClickListener {
    protected Button closeButton;
    private TextView titleView;

    private ViewStub contentStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both translucent flags let the frame's shade reach behind the status and navigation
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.dialog_base_layout);

        closeButton = (Button) findViewById(R.id.btn_close);
        titleView = (TextView) findViewById(R.id.title_text);

        closeButton.setOnClickListener(this);
        findViewById(R.id.shadow_layout).setOnClickListener(this);

        contentStub = (ViewStub) findViewById(R.id.dialog_content);
        // ViewStub.inflate throws when the layout resource is 0, so subclasses must override
        // getContentLayoutId.
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();

        if (StringUtils.isNotEmpty(getTitleText())) {
            titleView.setText(getTitleText());
        } else {
            // An empty title hides the title view with GONE, so it takes no space in the frame.
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 
     * 描述：对话框内容的布局
     * 
     */
    protected int getContentLayoutId() {
        return 0;
    }

    protected String getTitleText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_close:
        // A tap on the close button or on the shade around the content finishes the activity.
        case R.id.shadow_layout:
            finish();
            break;
        default:
            break;
        }
    }

    protected void sendRequest(int method, final String url,
            final Map<String, String> params) {
        // With no network the request is not queued and neither callback runs; the toast is the
        // only result.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showToast("当前网络已断开，请先检查您的网络设置");
        } else {
            String targetUrl = url;
            // Only GET puts the parameters in the URL; for other methods they are sent through the
            // getParams override below.
            if (method == Request.Method.GET && params != null
                    && !params.isEmpty()) {
                // Example: url "/list?a=1" with {b: "x y"} becomes "/list?a=1&b=x+y"; when the url
                // has no ?, the query starts with ? instead.
                targetUrl += buildQueryString(params, url.indexOf("?") != -1);
            }

            StringRequest stringRequest = new StringRequest(method, targetUrl,
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            // The original url, not targetUrl, is passed back, so subclasses can
                            // match answers against the address they asked for without the query.
                            DialogBaseActivity.this
                                    .onRequestSuccess(response, url);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (error != null) {
                                DialogBaseActivity.this.onRequestError(
                                        error.getMessage(), url);
                                // A NetworkError also shows a toast after onRequestError has run;
                                // other Volley errors go only to onRequestError.
                                if (error instanceof NetworkError) {
                                    // 网络错误
                                    showToast("网络不给力");
                                }
                            } else {
                                DialogBaseActivity.this.onRequestError("", url);
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    return params;
                }
            };
            // 30 s timeout with one retry; a multiplier of 1.0 grows the timeout by its own
            // length, so the second attempt gets 60 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
            JKApplication.getRequestQueue().add(stringRequest);
        }
    }

    public String buildQueryString(Map<String, String> params,
            boolean isFirstParam) {
        StringBuilder sb = new StringBuilder();
        // isFirstParam true means the url already has a query, so the result starts with & instead
        // of ?.
        sb.append(isFirstParam ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            try {
                // A null value throws inside this try, is caught, and is appended as the text
                // null; other values are UTF-8 encoded.
                sb.append(URLEncoder.encode(entry.getValue().toString(),
                        "utf-8"));
            } catch (Exception e) {
                sb.append(entry.getValue());
            }
            sb.append('&'); //参数之间用&联立
        }
        // Cuts the trailing & after the last pair. With an empty map only the leading ? or & is
        // cut, giving an empty string.
        return sb.substring(0, sb.length() - 1).toString();
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * 请求成功的回调
     * 
     * @param result 返回结果
     * @param url 请求的URL
     */
    protected void onRequestSuccess(String result, String url) {
        Logger.error("返回结果：" + result);
    }

    /**
     * 请求失败的回调
     * 
     * @param result 错误结果
     * @param url 请求的URL
     */
    protected void onRequestError(String result, String url) {
        Logger.error("失败原因：" + result);
    }

    /**
     * 
     * 描述：弹出提示框，点击后关闭
     * 
     */
    public void showPopupMessage(String title, String content) {
        showPopup(title, content, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private PopupWindow popupWindow;
    private TextView popupTitleView;
    private TextView popupContentView;
    private TextView popupOkView;

    /**
     * 
     * 描述：弹出标题和内容的提示框
     * 
     */
    public void showPopup(String title, String content,
            android.view.View.OnClickListener listener) {
        // The popup is built only once and then reused: the listener from the first call stays on
        // the background view, while later calls replace only the OK button's listener.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(
                    R.layout.mall_dialog_popup, null);
            popupTitleView = (TextView) popupView
                    .findViewById(R.id.dialog_title);
            popupContentView = (TextView) popupView
                    .findViewById(R.id.dialog_content);
            popupOkView = (TextView) popupView.findViewById(R.id.dialog_ok);

            // Full screen and focusable, so the popup receives touches and key events until it is
            // dismissed.
            popupWindow = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);

            popupWindow.setBackgroundDrawable(getResources().getDrawable(
                    R.color.mall_color_trans));

            popupView.setOnClickListener(listener);
        }

        popupTitleView.setText(title);
        popupContentView.setText(content);
        popupOkView.setOnClickListener(listener);

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }
}
