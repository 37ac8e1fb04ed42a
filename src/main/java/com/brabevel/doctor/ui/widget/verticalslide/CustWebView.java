/*
 * A CommonWebView for the same vertical-slide container. It mirrors CustScrollView's touch
 * hand-off, but at the top: a downward drag that starts with the page at scroll 0 goes to the
 * parent. Construction enables JavaScript and zoom settings and installs a WebViewClient that
 * loads links in this view. Inside a ProductActivity, each link is instead sent as a
 * change.giveMeUrl request, and load errors call back into that activity. Gestures with two or
 * more pointers keep the parent from intercepting, so a pinch stays in the page.
 */
package com.brabevel.doctor.ui.widget.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.doctor.ui.widget.webview.CommonWebChromeClient;
import com.brabevel.doctor.ui.widget.webview.CommonWebView;
import com.brabevel.mall.ProductActivity;
import com.brabevel.mall.base.ApiHelper;

import java.util.Map;

public class CustWebView extends CommonWebView {
    boolean atTop = true;
    float downRawY = 0;
    float downX;
    float downY;
    boolean allowParentIntercept = true;
    private Context context;

    public CustWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The other two constructors chain to this one, so every instance gets these settings and
        // the client.
        removeSystemJsInterfaces();
    }

    public CustWebView(Context context) {
        this(context, null);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void removeSystemJsInterfaces() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//启用内置缩放
        webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
        webSettings.setUseWideViewPort(true);//支持viewport宽度设置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);//以概览模式加载页面

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // context is the one passed to the constructor. For a ProductActivity the URL goes
                // into the request under "link", and no page is loaded here.
                if (context instanceof ProductActivity) {
                    Map<java.lang.String,	String> map = ApiHelper.getParams("change.giveMeUrl");
                    map.put("link",url);
                    ((ProductActivity) context).sendRequest(1, ApiHelper.getMethodUrl("change.giveMeUrl"), map);
                }else {
                    CustWebView.this.loadUrl(url);
                }
                // Returning true stops the WebView from loading the URL itself; only the else
                // branch loads it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload exists from API level 23 onward. After the default handling, it
                // calls serviceView on a ProductActivity.
                super.onReceivedError(view, request, error);
                if (context instanceof ProductActivity) {
                    ((ProductActivity) context).serviceView();
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With two or more pointers, the down and move handling is skipped and the parent is kept
        // from intercepting.
        if (ev.getPointerCount() > 1)
            allowParentIntercept = true;
        else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downRawY = ev.getRawY();
            allowParentIntercept = true;
            // The at-top state is sampled once per down, so scrolling during the gesture does not
            // update it.
            atTop = loadInjectScript();
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // On a horizontal move the outer grandparent may intercept, and the update at the end
            // of the method is skipped.
            if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) { // 左右划
                getParent().getParent().requestDisallowInterceptTouchEvent(false); // 把事件交给外层父布局
                return super.dispatchTouchEvent(ev);
            } else if (!allowParentIntercept) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if (atTop && (ev.getRawY() - downRawY > 2)) { // 到顶部了向下划动
                allowParentIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Down events and unhandled moves land here, and the parent is kept from intercepting
        // while allowParentIntercept is true.
        getParent().requestDisallowInterceptTouchEvent(allowParentIntercept);
        return super.dispatchTouchEvent(ev);
    }

    /** 是否滚动到了顶部 */
    private boolean loadInjectScript() {
        // Only an exact scroll of 0 counts as top; there is no slack here, unlike the 2 px bottom
        // tolerance in CustScrollView.
        return getScrollY() == 0;
    }

    /**
     * Titles pass through to CommonWebChromeClient unchanged, and nothing in this class installs
     * this client.
     */
    protected class TitleChromeClient extends CommonWebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
