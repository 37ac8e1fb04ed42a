/*
 * Gives fragments one place to reach the network, the host activity's progress dialog, toasts, a
 * popup tip and a two-column product grid. Volley requests from sendRequest and postParams, file
 * uploads from uploadFiles and xUtils requests from sendHttpRequest each end in overridable hooks
 * that receive the URL, so a subclass tells its replies apart by comparing that argument. The
 * envelope fields belong to the fragment rather than to a request, so each parse starts from
 * whatever the previous reply left in them. The tip views exist only after initAndShowTips runs.
 * The host activity reference lives from onCreate to onDestroy.
 */
package com.brabevel.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.log.Logger;
import com.brabevel.common.network.FileUploadRequest;
import com.brabevel.common.network.image.ImageLoader2;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.ui.widget.MessageDotView;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.CusHttpUtils;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.base.ActivityRouter;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.home.GuessLikeItem;
import com.brabevel.sdk.utils.ValidationUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base fragment that sends requests on the shared Volley queues, reads the server envelope into
 * isSuccess and resultDescription, and reports through the overridable onRequestSucceeded and onRequestError
 * hooks.
 */
public class BaseFragment extends Fragment {

    /** 是否请求成功 */
    private boolean isSuccess = true;
    /** 请求失败原因 */
    private String resultDescription = "服务器异常";

    /**
     * Captured in onCreate and set back to null in onDestroy; the progress helpers check it for
     * null, so they do nothing once the fragment is destroyed.
     */
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The dot is looked up in the host activity's view tree, not in this fragment's view, and
        // only when a subclass turns hasMessageDot on; onDestroyView releases it.
        if (hasMessageDot()) {
            messageDot = (MessageDotView)activity.findViewById(R.id.dot_message);
        }
        // token 为空时重新获取
        if (StringUtils.isEmpty(SessionState.tokenText)) {
            // Asks for the device token whenever the shared session has none at the time this
            // fragment is created.
            AppUtil.getDeviceToken(getActivity());
        }
        
    }

    /**
     * The support Fragment's default returns null, so a subclass that wants a view must override
     * this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /*
     * 显示progress dialog
     */
    public void showMessage(String message) {
        // Only a BaseActivity host has the progress dialog; under any other host, or after
        // onDestroy, nothing is shown.
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgressDialog(message);
            }
           
        }
    }

    /**
     * 关闭progress dialog
     */
    public void dismissProgress() {
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgressDialog();
            }
           
        }
    }

    // 传递地址时，需要传递Map对象，比如 getmap("productId","12345")
    public void postToApi(Map<String, String> paramsMap) {
        // Goes through sendRequest, so null values are dropped from the map and the reply is
        // parsed and reaches onRequestSucceeded or onRequestError with the API control URL as url.
        sendRequest(Method.POST, ApiHelper.getApiControlUrl(), paramsMap);
    }

    /**
     * 解析请求返回的json数据
     *
     * @param response
     *            请求到的json数据
     */
    private void parseResponse(String response) {
        // Fills isSuccess and resultDescription, each overwritten only when its key is present; an
        // empty reply, one that fails to parse or one without the keys leaves the previous
        // request's values in place.
        boolean flag1 = StringUtils.isNotEmpty(response);
        try {
            if (flag1) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject == null)
                    return;
                // Two envelopes are read. With a "data" object, success means its "result" is
                // exactly "1" and "resultDescription" holds the reason. Without one, top-level
                // "issuccessful" goes through Boolean.parseBoolean, so "true" in any letter case
                // succeeds and other text fails, with "description" as the reason. For example
                // {"data":{"result":"1"}} gives true, and {"issuccessful":"yes"} gives false.
                if (jsonObject.has("data")) {
                    // 处理 登录-服务包装过 的数据
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");

                    if (dataJsonObject.has("result"))
                        isSuccess = !StringUtils.isEmpty(dataJsonObject.getString("result")) && "1".equals(dataJsonObject.getString("result")) ? true : false;
                    if (dataJsonObject.has("resultDescription"))
                        resultDescription = dataJsonObject.getString("resultDescription");

                    // A non-empty token or identity in the data object replaces the one in the
                    // cached login, and the whole login is written back as JSON under
                    // LOGIN_USER_INFO. Empty or absent values leave the cached ones alone, and
                    // nothing is written when no login is cached.
                    String token = dataJsonObject.has("token") ? dataJsonObject.getString("token") : "";
                    String identity = dataJsonObject.has("identity") ? dataJsonObject.getString("identity") : "";
                    if (AppUtil.rspLogin != null) {
                        if (StringUtils.isNotEmpty(token))
                            AppUtil.rspLogin.setToken(token);
                        if (StringUtils.isNotEmpty(identity))
                            AppUtil.rspLogin.setIdentity(identity);
                        PreferenceUtils.putPreference(activity, "LOGIN_USER_INFO", ApiHelper.toJson(AppUtil.rspLogin)); // 刷新
                    }
                } else {
                    // 处理没有登录-服务包装的数据
                    if (jsonObject.has("issuccessful"))
                        isSuccess = !StringUtils.isEmpty(jsonObject.getString("issuccessful")) ? Boolean.parseBoolean(jsonObject.getString("issuccessful")) : false;
                    if (jsonObject.has("description"))
                        resultDescription = jsonObject.getString("description");
                }

            }
        } catch (JSONException jsonexception) {
            // A malformed reply, including a "data" value that is not an object, lands here. It is
            // only logged when logging is on, and the caller's hooks then run with whatever
            // isSuccess already held.
            if (Logger.enabled) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(jsonexception);
            }
        }
    }

    /**
     * 获取登录用户的 id
     *
     * @return
     */
    protected String getLoginUserId() {
        // Reads AppUtil's login, the one parseResponse refreshes; getUserId below reads
        // CommonUtil's instead.
        return AppUtil.getUserId(getActivity());
    }

    protected boolean isLoggedIn() {
        return AppUtil.isLogin();
    }

    /** The user id of the older login (CommonUtil), which the older screens send as user_id. */
    protected String getUserId() {
        return CommonUtil.getUserId(getActivity());
    }

    /**
     * Asks CommonUtil's login, the one paired with getUserId; isLoggedIn above asks AppUtil.
     */
    protected boolean isLogined() {
        return CommonUtil.isLogin(getActivity());
    }

    protected String getDeviceToken(Context context) {
        return CommonUtil.getDeviceToken(context);
    }

    /**
     * Sends a request of the older screens over xUtils: the answer goes to readSuccess, a failure to
     * readError, each with the url, which those screens compare to tell their requests apart. A
     * non-empty progressText is shown in the host's progress dialog meanwhile.
     */
    protected void sendHttpRequest(HttpRequest.HttpMethod method, final String url, RequestParams params, String progressText) {
        // The dialog appears only for a non-empty progressText, but both callbacks below dismiss
        // it regardless.
        if (!TextUtils.isEmpty(progressText)) {
            showMessage(progressText);
        }
        new CusHttpUtils(getActivity()).send(method, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                readSuccess(responseInfo.result, url);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissProgress();
                readError(exception, url);
            }
        });
    }

    /**
     * Empty by default. xUtils replies are handed on raw, without parseResponse, so subclasses
     * judge the result themselves.
     */
    protected void readSuccess(String result, String url) {
    }

    /**
     * Empty by default: a failed xUtils request shows no toast unless a subclass overrides this.
     */
    protected void readError(HttpException exception, String url) {
    }

    /**
     * 向服务器请求数据
     *
     * @param paramsMap
     *            请求参数
     * @param callback
     *            请求成功回调
     */
    public void postParams(final Map<String, String> paramsMap, final BaseActivity.ResultCallback callback) {
        // Always posts to the API control URL; when offline nothing is queued and onRequestError gets
        // "-1".
        final String url = ApiHelper.getApiControlUrl();
        // Offline, the message passed is "-1", which the default onRequestError shows as a toast
        // right after the network toast; subclasses can test for "-1" to tell this case apart.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast("网络连接失败，请检查网络设置");
            onRequestError("-1", url);
            return;
        }
        // Null values are removed from the caller's own map: {a="1", b=null} leaves the caller
        // holding {a="1"}. Null or empty maps are passed on as they are.
        if (paramsMap != null && !paramsMap.isEmpty()) {
            // 去掉 null 参数，迭代时不允许修改map
            Set<String> set = new HashSet<String>();
            for (String key : paramsMap.keySet()) {
                if (paramsMap.get(key) == null) {
                    set.add(key);
                }
            }
            for (String key : set) {
                paramsMap.remove(key);
            }
        }
        StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
                parseResponse(response);
                // isSuccess is read right after parseResponse fills it for this reply, so a reply
                // lacking the envelope keys is judged by the previous reply's values.
                if (!isSuccess) {
                    onRequestError(resultDescription, url);
                } else {
                    // The callback is only called on success; every failure goes to onRequestError
                    // instead.
                    if (callback != null) {
                        // The success path skips onRequestSucceeded, so the progress dialog is not
                        // dismissed here; a caller that opened it with showMessage closes it in
                        // the callback.
                        callback.onResult(response);
                    }
                }
               
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A missing error becomes an empty message; a present one passes getMessage() on
                // unchanged, and that may be null.
                if (error != null) {
                    onRequestError(error.getMessage(), url);
                } else {
                    onRequestError("", url);
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsMap;
            }
        };
        // Volley's DefaultRetryPolicy here gives a 30 s first timeout and one retry; the 1.0
        // multiplier adds another 30 s, so the retry waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000 /* timeout = 30 s */, 1, 1.0f));
        JKApplication.getRequestQueue().add(request);
    }
    /**
     * 向服务器请求数据
     *
     * @param method
     *            请求方式
     * @param route
     *            请求地址
     * @param paramsMap
     *            请求参数
     */
    protected void sendRequest(final int method, final String route, final Map<String, String> paramsMap) {
        // The hooks always get the route as passed, without the GET query appended below.
        final String url = route;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast("网络连接失败，请检查网络设置");
            onRequestError("-1", url);
            return;
        }
        String urlString = route;
        // get 方式需要将参数写在url里面，而不是Map
        if (method == Method.GET && paramsMap != null && !paramsMap.isEmpty()) {
            // GET parameters go into the address, and the flag picks "&" when the route already
            // has a query. With {id="7"}, "/api/item" becomes "/api/item?id=7" and "/api/item?x=1"
            // becomes "/api/item?x=1&id=7". Null values are not removed for GET.
            urlString = urlString + buildQuery(paramsMap, urlString.indexOf("?") != -1);
        }

        // 去掉 null 参数，迭代时不允许修改map
        if (method == Method.POST && paramsMap != null && !paramsMap.isEmpty()) { // 只需要处理post方式
            // Only POST bodies lose their null entries, again in the caller's own map.
            Set<String> set = new HashSet<String>();
            for (String key : paramsMap.keySet()) {
                if (paramsMap.get(key) == null) {
                    set.add(key);
                }
            }
            for (String key : set) {
                paramsMap.remove(key);
            }
        }
        StringRequest request = new StringRequest(method, urlString, new Response.Listener<String>() {
            
            @Override
            public void onResponse(String response) {
                // The envelope check matches postParams, but success goes to onRequestSucceeded,
                // whose default closes the progress dialog.
                parseResponse(response);
                if (!isSuccess) {
                    onRequestError(resultDescription, url);
                } else {
                    onRequestSucceeded(response, url);
                }
                
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A null error calls no hook at all; a NetworkError shows a second toast after the
                // one from onRequestError.
                if (error != null) {
                    // String.valueOf turns a null message into the text "null" before it reaches
                    // the hook.
                    onRequestError(String.valueOf(error.getMessage()), url);
                    if(error instanceof NetworkError){
                        ToastUtil.showToast(activity,"网络不给力");
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return paramsMap;
            }
        };
        // Uses the same 30 s timeout with one retry as postParams.
        request.setRetryPolicy(new DefaultRetryPolicy(30000 /* timeout = 30 s */, 1, 1.0f));
        JKApplication.getRequestQueue().add(request);
    }

    /**
     * 上传文件到服务器
     *
     * @param route
     *            请求地址
     * @param paramFileMap
     *            上传的文件
     * @param paramsMap
     *            请求参数
     */
    protected void uploadFiles(final String route, final Map<String, File> paramFileMap, final Map<String, String> paramsMap) {
        // The reply is not parsed, so onRequestSucceeded gets every non-error reply whatever its result
        // field says; it goes on the file queue with no retry policy set here.
        final String url = route;
        // Offline uploads are reported like the other requests, with "-1" as the message, but with
        // their own toast text.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showToast("当前网络已断开，请先检查您的网络设置");
            onRequestError("-1", url);
            return;
        }

        // FileUploadRequest takes its files and plain fields from getFileMap and getParamMap,
        // which return the caller's maps as given.
        FileUploadRequest fileRequest = new FileUploadRequest(Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                onRequestSucceeded(response, url);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error.getMessage(), url);
               
            }
        }) {
            @Override
            public Map<String, File> getFileMap() {
                return paramFileMap;
            }

            @Override
            public Map<String, String> getParamMap() {
                return paramsMap;
            }
        };
        
        JKApplication.getFileRequestQueue().add(fileRequest);
    }

    /**
     * 处理请求成功
     */
    protected void onRequestSucceeded(String response, String url) {
        // Default success handling only closes the progress dialog; an override calls super to
        // keep that.
        dismissProgress();
    }

    /**
     * 处理请求失败
     */
    protected void onRequestError(String msg, String url) {
        // Default failure handling closes the progress dialog and toasts msg as is: "-1", a server
        // reason, a Volley message or an empty string.
        dismissProgress();
        showToast(msg);
    }

    /**
     * 组装get方式请求的字符串
     *
     * @param params
     *            请求参数
     * @return
     */
    private String buildQuery(Map<String, String> params, boolean isConnectorWithAnd) {
        // Starts with "?", or with "&" when the route already has a query, then appends key=value&
        // for each entry in the map's iteration order, with values URL-encoded as UTF-8. For
        // example, {q="a b", n="2"} on a route without "?" gives "?q=a+b&n=2".
        StringBuilder query = new StringBuilder();
        
        query.append(isConnectorWithAnd ? "&" : "?");
        
        java.util.Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            query.append(entry.getKey()).append('=');
            try {
                // A null value throws here, and the catch appends it unencoded, so it becomes the
                // text "null".
                String value = entry.getValue().toString();
                query.append(URLEncoder.encode(value, "utf-8"));
            } catch (Exception e) {
                query.append(entry.getValue());
            }
            query.append('&');
        }
        // Drops the trailing "&" left by the last pair; callers reach this only with a non-empty
        // map, so there is always one to drop.
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(activity, msg);
    }

    /**
     * Each non-blank message becomes its own toast; null or whitespace-only ones are skipped.
     */
    public void showMessages(String msg1, String msg2) {
        if (msg1 != null && msg1.trim().length() > 0) {
            showToast(msg1);
        }
        if (msg2 != null && msg2.trim().length() > 0) {
            showToast(msg2);
        }
    }

    protected void showToastRes(int rsdId) {
        ToastUtil.showToast(activity, rsdId);
    }

    /**
     * The tip views and popup stay null until initAndShowTips builds them; messageDot is set only
     * in onCreate.
     */
    private LinearLayout tipsRoot;
    private Button tipsButton;
    private TextView tipsText;
    private ImageView tipsImage;
    private PopupWindow tipsPopup;
    private MessageDotView messageDot;

    /**
     * A zero argument leaves that part as an earlier call set it, so repeated calls layer their
     * changes; the image and button are made visible here but never hidden again.
     */
    protected void showTips(int bgColor, View.OnClickListener listener, int imgRes, int btnBackground, String text, int animRes) {
        if (bgColor != 0) {
            tipsRoot.setBackgroundColor(bgColor);
        }
        if (imgRes != 0) {
            tipsImage.setImageResource(imgRes);
            tipsImage.setVisibility(View.VISIBLE);
        }
        if (btnBackground != 0) {
            // The listener is attached only together with a non-zero button background.
            tipsButton.setOnClickListener(listener);
            tipsButton.setBackgroundResource(btnBackground);
            tipsButton.setVisibility(View.VISIBLE);
        }
        if (animRes != 0) {
            tipsPopup.setAnimationStyle(animRes);
        }

    }

    protected void showDropDown(View anchor) {
        // Guarded against a popup that is not built or already showing, so repeated calls show it
        // once.
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            tipsPopup.showAsDropDown(anchor);
        }
    }

    protected void showAtBottom(View parent) {
        if (tipsPopup != null && !tipsPopup.isShowing()) {
            // Placed at the bottom of the parent's window with a vertical offset of -100 px.
            tipsPopup.showAtLocation(parent, Gravity.BOTTOM, 0, -100);
        }
    }

    protected void showTipsAtBottom(View parent, String text) {
        tipsText.setText(text);
        showAtBottom(parent);
    }

    protected void showTipsDropDown(View anchor, String text) {
        tipsText.setText(text);
        showDropDown(anchor);
    }

    /**
     * Unlike showTipsDropDown, this shows the popup without checking whether it is built or
     * already showing, so initAndShowTips must have run first.
     */
    protected void showTipsAsDropDown(View anchor, String text) {
        tipsText.setText(text);
        tipsPopup.showAsDropDown(anchor);
    }

    protected void dismissTips() {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    /**
     * The host must be a BaseActivity; unlike showMessage, there is no type check.
     */
    protected void hideKeyboard(IBinder windowToken) {
        ((BaseActivity) this.getActivity()).hideKeyboard(windowToken);
    }

    protected void initAndShowTips(Context context, int bgColor, View.OnClickListener listener, int imgRes, int btnBackground, String text, int animRes) {
        // The popup and its views are inflated once, full width and content height; later calls
        // reuse them and only reapply the non-zero settings.
        if (tipsPopup == null && tipsPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pop_tips, null);
            tipsRoot = (LinearLayout) view.findViewById(R.id.tips_root_view);
            tipsButton = (Button) view.findViewById(R.id.tips_btn);
            tipsText = (TextView) view.findViewById(R.id.tips_tv);
            tipsImage = (ImageView) view.findViewById(R.id.tips_img);

            tipsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showTips(bgColor, listener, imgRes, btnBackground, text, animRes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the dot found in onCreate when the fragment's view goes away.
        if (hasMessageDot() && messageDot != null) {
            messageDot.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the host reference makes the progress helpers do nothing after destruction.
        activity = null;

    }

    // override methods to handle/hide message dot
    protected boolean hasMessageDot() {
        // Off by default; a subclass returns true to have the dot looked up in onCreate and
        // released in onDestroyView.
        return false;
    }

    public void addGuessLikeItems(LinearLayout llContainer, View footView, List<GuessLikeItem> items) {
        if (items != null && !items.isEmpty()) {
            // Places two items per row, rounding up: 5 items give 3 rows, and the last row holds
            // items[4] on the left. Rows are skipped while the fragment has no host.
            for (int i = 0; i < (items.size() + 1) / 2; i++) {
                if (getActivity() != null && getActivity().getLayoutInflater() != null) {
                    View item = getActivity().getLayoutInflater().inflate(R.layout.mall_guess_like, llContainer, false);
                    View left = item.findViewById(R.id.left);
                    View right = item.findViewById(R.id.right);
                    bindGuessLikeItem(left, items.get(i * 2));
                    if (i * 2 + 1 < items.size()) {
                        bindGuessLikeItem(right, items.get(i * 2 + 1));
                        right.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the empty half's space, so a lone last
                        // item stays half width.
                        right.setVisibility(View.INVISIBLE);
                    }
                    llContainer.addView(item);
                }
            }
            // The footer shows for any non-empty list, even if no row could be inflated.
            footView.setVisibility(View.VISIBLE);
        }
    }

    private void bindGuessLikeItem(View item, final GuessLikeItem guessLikeItem) {
        ImageView image = (ImageView) item.findViewById(R.id.image);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // Makes the image a square whose side is half of the screen width less 40 dp and one
        // pixel. On a 1080 px screen at density 3 that is (1080 - 120 - 1) / 2 = 479 px, with
        // integer division dropping the half.
        lp.height = lp.width = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 40.0F) - 1) / 2;
        image.setLayoutParams(lp);
        ImageLoader2.loadImageWithCallbacks(getContext(), guessLikeItem.getImage(), image, R.mipmap.icon_bg_loading_rect, R.mipmap.icon_bg_loading_rect);
        TextView productName = ((TextView) item.findViewById(R.id.productName));
        productName.setText(guessLikeItem.getProductName());
        // A missing price or sale count shows as 0.
        double price = guessLikeItem.getPrice() == null ? 0 : guessLikeItem.getPrice();
        long saleNum = guessLikeItem.getSaleCount() == null ? 0 : guessLikeItem.getSaleCount();
        ((TextView) item.findViewById(R.id.price)).setText(ValidationUtils.formatDecimal(price));
        // Sale type 2 labels the count as sales; any other type labels it as reservations.
        String numHint = (guessLikeItem.getSaleType() == 2 ? "销量:" : "预定量:");
        ((TextView) item.findViewById(R.id.saleNum)).setText(numHint + saleNum);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long itemId = guessLikeItem.getItemId();
                if (itemId != null) {
                    // Items without an id do nothing on tap; the id is narrowed to int for the
                    // router.
                    ActivityRouter.openProduct(getContext(), itemId.intValue(), guessLikeItem.getImage());
                }
            }
        });
    }
}
