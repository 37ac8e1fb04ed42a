/*
 * Hosts a WebView that loads the Weibo authorisation page and hands login data back to the calling
 * activity through setResult. The page URL is taken from SinaLoginActivity when the activity is
 * created, and onCreate sets the layout before setupWebView looks up the WebView in it.
 * WeiboMessageHandler, obtained through getHandlerRef, turns JSON responses carried in Message
 * objects into either a token passed to saveAccessToken or a user id and name passed to
 * finishWithYhdResult. Two result paths exist: finishWithSinaResult writes the SINA_LOGIN_NAME and
 * SINA_LOGIN_UID extras, finishWithYhdResult writes a map under YHD_LOGIN_DATA, and both finish
 * the activity.
 */
package com.brabevel.common.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.SinaLoginActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权界面
 */
public class AuthActivity extends Activity {
    private static final int REQUEST_CODE_AUTH = 2311;
    public static final String YHD_LOGIN_DATA = "yhd_login_data";
    public static final String YHD_LOGIN_DATA_EXTRA = "yhd_login_data";
    private WebView webView;
    /**
     * Checked by finishWithSinaResult; while it is false a result is set before finishing.
     */
    private boolean resultSent = false;
    /**
     * Read once at construction, so a later change to what getAuthUri returns does not affect this
     * instance.
     */
    private String url = SinaLoginActivity.getAuthUri();

    /**
     * 用于获取微博id的常量
     */
    private class WeiboApiConstants {
        public static final String ACCESS_TOKEN_PARAM = "access_token";
        public static final String HTTP_METHOD_GET = "GET";
        public static final String WEIBO_USER_SHOW_URL = "https://api.weibo.com/2/users/show.json";
    }

    private WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Returning false lets the WebView itself load every link the auth page navigates to,
            // instead of handing it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onCloseWindow(WebView window) {
            // A page asking to close its window only stops the current load; the activity stays
            // open.
            webView.stopLoading();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the window for the soft keyboard so the page's input fields stay reachable, and
        // keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(getLayoutId());
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; webView is assigned in onCreate, so this relies on
        // onCreate having completed.
        webView.destroy();
        super.onDestroy();
    }

    private void initViews() {
        setupWebView();
    }

    public int getLayoutId() {
        return R.layout.sina_auth;
    }

    public void handleAuthMessage(Message message) {
    }


    /**
     * 微博登陆结果传递
     */
    private void finishWithSinaResult(String errorDesc, String code) {
        if (!resultSent) {
            Intent intent = new Intent();
            intent.putExtra(SINA_LOGIN_NAME, errorDesc);
            intent.putExtra(SINA_LOGIN_UID, code);
            setResult(RESULT_OK, intent);
        }
        // Finishes whether or not a result was set; with no result the caller receives
        // RESULT_CANCELED.
        finish();
    }

    private WeakReference<WeiboMessageHandler> handlerRef;

    /**
     * 设置webView
     */
    @SuppressWarnings("deprecation")
    private void setupWebView() {
        webView = (WebView) findViewById(R.id.sinaauth);

        // Cache, history and form data are cleared and caching is turned off, so the auth page
        // loads fresh without earlier login input.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true);// 显示放大缩小按钮
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);

        // JavaScript is enabled before loadUrl so the first page load already runs scripts.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    /**
     * 删除在规定时间之外的文件
     *
     * @param dir          要清理的目录
     * @param toHowlongAgo 早于此修改时间的文件会被删除
     * @return 删除的文件数
     */
    private int deleteFilesOlderThan(File dir, long toHowlongAgo) {
        int deletedCount = 0;
        // A null or non-directory argument returns 0 without touching anything.
        if (dir != null && dir.isDirectory()) {
            try {
                String s = dir.getName();
                File files[] = dir.listFiles();
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        // Recursion runs before the age check, so a directory's old children are
                        // removed first; the directory itself is counted only if File.delete
                        // succeeds, which for java.io.File requires it to be empty.
                        deletedCount += deleteFilesOlderThan(file, toHowlongAgo);
                    }
                    // toHowlongAgo is compared with lastModified in milliseconds since the epoch,
                    // e.g. a file modified at 1000 with toHowlongAgo 2000 is deleted, one modified
                    // at 3000 is kept.
                    if (file.lastModified() < toHowlongAgo && file.delete()) {
                        deletedCount++;
                    }
                }

            } catch (Exception e) {
                // If listFiles returns null or any call throws, the exception is printed and the
                // count reached so far is returned.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
        return deletedCount;
    }

    /**
     * 保存access_token
     */
    public void saveAccessToken(String access_token) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put(WeiboApiConstants.ACCESS_TOKEN_PARAM, access_token);
    }

    /**
     * 具体的微博请求实现
     */
    protected void requestWeiboAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // A new AsyncWeiboRunner is made for each call, and the given listener receives the
        // outcome.
        new AsyncWeiboRunner(this).requestAsync(url, params, httpMethod, listener);
    }

    /**
     * 返回授权处理类实例化指针的弱引用。
     */
    public WeakReference<WeiboMessageHandler> getHandlerRef() {
        // Builds a new handler when none exists yet or the previous one was garbage-collected; the
        // no-argument Handler constructor binds it to the Looper of the calling thread.
        if (handlerRef == null || handlerRef.get() == null) {
            handlerRef = new WeakReference<>(new WeiboMessageHandler());
        }
        return handlerRef;
    }

    public final static int MSG_ACCESS_TOKEN = 10021;
    public final static int MSG_USER_INFO = 10023;

    public static final String SINA_LOGIN_NAME = "sina_login_name";
    public static final String SINA_LOGIN_UID = "sina_login_uid";
    public static String SINA_NOT_LOGIN = "sina_not_login";

    /**
     * 在主线程中将我们的未知线程事件统一处理到主线程
     */

    private class WeiboMessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String httpResonse;
            switch (msg.what) {
                case MSG_ACCESS_TOKEN:
                    // msg.obj must be a String holding the token response JSON; optString gives an
                    // empty value instead of throwing when the key is absent.
                    httpResonse = (String) (msg.obj);
                    JSONObject json;
                    try {
                        json = new JSONObject(httpResonse);
                        String access_token = json.optString(WeiboApiConstants.ACCESS_TOKEN_PARAM);
                        saveAccessToken(access_token);
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case MSG_USER_INFO:
                    httpResonse = (String) (msg.obj);
                    try {
                        JSONObject userObj = new JSONObject(httpResonse);
                        // Missing keys yield empty values, so the activity still finishes; only
                        // unparsable JSON is caught below, and then the activity stays open.
                        String userId = userObj.optString("user_id");
                        String username = userObj.optString("username");
                        finishWithYhdResult(userId, username);
                    } catch (JSONException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    break;
            }

        }

    }

    /**
     * 将结果返回给前端。
     */
    public void finishWithYhdResult(String id, String data) {
        Intent intent = new Intent();
        HashMap<String, String> yhdUserInfo = new HashMap<String, String>();
        yhdUserInfo.put("user_id", id);
        yhdUserInfo.put("username", data);
        // HashMap is Serializable, so the whole map travels as one extra that the caller reads
        // back under the same key.
        intent.putExtra(YHD_LOGIN_DATA, yhdUserInfo);
        setResult(RESULT_OK, intent);
        finish();

    }
}
