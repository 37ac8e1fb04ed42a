/*
 * Base layout for CMS floor views. The constructor registers the view on the default EventBus,
 * inflates the subclass layout into itself, then calls initViews and initData. Because of that
 * order, subclass hooks run before the subclass constructor body and its field initializers.
 * Detaching unregisters from the bus and attaching registers again. sendRequest wraps a Volley
 * string request. Each successful response first refreshes the global login token and identity,
 * then goes to the onRequestSuccess and onRequestError hooks.
 */
package com.brabevel.mall.widget.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.brabevel.common.log.Logger;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CmsBaseLinearLayout extends LinearLayout {

    /**
     * Inflating with this as the root attaches the layout and returns this view, so lookups on
     * contentView search this layout's own children.
     */
    public View contentView;

    public Context context;

    public CmsBaseLinearLayout(Context context) {
        this(context, null);
    }

    public CmsBaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * getLayoutId, initViews and initData are called from here, so they must not depend on
     * subclass fields that have initializers, because those are assigned only after this
     * constructor returns.
     */
    public CmsBaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.context = context;
        // Must happen before initViews, which looks up children of the inflated layout.
        this.contentView = LayoutInflater.from(context).inflate(getLayoutId(), this);

        initViews();
        initData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Detaching unregisters, so a view that is attached again re-subscribes here; the check
        // prevents a second registration of a view still registered from the constructor.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //在EventBus里重写该方法
    public void onEventMainThread(EventBusBean bean) {

    }

    public abstract void initViews();
    public abstract void bindData(Object data);
    public abstract void initData();

    /**
     * Called during construction, so it should return a constant resource id.
     */
    public abstract int getLayoutId();

    protected void showToast(String str) {
        ToastUtil.showToast(context, str);
    }


    /**
     * Builds a query suffix from params, starting with "&" when the URL already has a query and
     * "?" otherwise. For example, {q: "a b"} with hasParams false gives "?q=a+b". An empty map
     * gives an empty string, because the substring removes the lone leading separator.
     */
    private String getQueryString(Map<String, String> params, boolean hasParams) {
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append(hasParams ? "&" : "?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsBuilder.append(entry.getKey());
            paramsBuilder.append('=');

            try {
                // A null value makes toString throw inside the try, so the catch appends the text
                // null instead.
                paramsBuilder.append(URLEncoder.encode(entry.getValue().toString(), "utf-8"));
            } catch (Exception e) {
                paramsBuilder.append(entry.getValue());
            }
            paramsBuilder.append('&');
        }
        // Removes the trailing "&" that the loop adds after each pair.
        return paramsBuilder.substring(0, paramsBuilder.length() - 1).toString();
    }

    /**
     * Parses the response body and, if it has a "data" object, copies a non-empty token and
     * identity into the global login object and saves it as JSON under LOGIN_USER_INFO. A body
     * that is not JSON, a non-object "data", or a missing token throws JSONException, so nothing
     * is updated. A missing identity is read as empty and skipped.
     */
    private void setTokenAndIdentity(String data) {
        if (StringUtils.isNotEmpty(data)) {
            try {
                JSONObject resultObj = new JSONObject(data);
                if (resultObj != null && resultObj.has("data")) {
                    JSONObject jsonObject = resultObj.getJSONObject("data");
                    String token = jsonObject.getString("token");
                    String identity = jsonObject.optString("identity");
                    if (AppUtil.rspLogin != null) {
                        if (StringUtils.isNotEmpty(token)) {
                            AppUtil.rspLogin.setToken(token);
                        }
                        if (StringUtils.isNotEmpty(identity)) {
                            AppUtil.rspLogin.setIdentity(identity);
                        }
                        PreferenceUtils.putPreference(context, "LOGIN_USER_INFO", ApiHelper.toJson(AppUtil.rspLogin));
                    }
                }
            } catch (JSONException e) {
                // The exception is only printed when logging is enabled; otherwise it is
                // swallowed.
                if (Logger.enabled) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to receive the raw response body and the
     * original URL without the query.
     */
    protected void onRequestSuccess(String data, String url) {
    }

    /**
     * result is "-1" when there is no network, otherwise the Volley error message, which may be
     * the text null.
     */
    protected void onRequestError(String result, String url) {

    }

    /**
     * Only GET puts params into the URL. For other methods the same map is returned from
     * getParams, and Volley encodes it as the request body.
     */
    protected void sendRequest(int method, final String url, final Map<String, String> params) {
        // 无网络时直接提示并回调失败
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast("网络连接失败，请联网后重试");
            onRequestError("-1", url);
            return;
        }
        String absUrl = url;
        if (method == StringRequest.Method.GET && params != null && !params.isEmpty()) {
            // For example, "list?page=1" with {size: "10"} becomes "list?page=1&size=10".
            absUrl += getQueryString(params, url.indexOf("?") != -1);
        }

        StringRequest request = new StringRequest(method, absUrl, new Response.Listener() {

            @Override
            public void onResponse(Object o) {
                String result = (String) o;
                // Runs before the success hook, so subclass code sees the refreshed token and
                // identity.
                setTokenAndIdentity(result);
                onRequestSuccess(result, url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A NetworkError both reports through the error hook and shows an extra toast.
                if (error != null) {
                    onRequestError(String.valueOf(error.getMessage()), url);
                    if (error instanceof NetworkError) {
                        ToastUtil.showToast(context, "网络不给力");
                    }

                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 30-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits up
        // to 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        JKApplication.getRequestQueue().add(request);
    }

    /**
     * Screen width in pixels, taken from ScreenUtils.
     */
    protected int getW() {
        return ScreenUtils.getScreenWidth(context);
    }

    protected int dpToPx(float dp){
        return ScreenUtils.dp2px(context,dp);
    }
}
