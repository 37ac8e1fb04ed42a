/*
 * A WebView that reports each scroll as horizontal and vertical deltas to at most one callback.
 * onScrollChanged lets WebView handle the scroll first, then subtracts the old offsets from the
 * new ones before calling the callback. The four constructors only forward to WebView's, and the
 * four-argument one needs API 21.
 */
package com.jk360.android.core.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 <p/>
 滑动监听WebView
 *
 */
public class ScrollChangedWebView extends WebView {

    private OnScrollChangedCallback scrollCallback;

    public ScrollChangedWebView(Context context) {
        super(context);
    }

    public ScrollChangedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollChangedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The callback is null until set, and it can be reset to null. In that case scrolls are
        // handled only by WebView.
        if (scrollCallback != null) {
            // Example: scrolling the top from 100 to 160 gives dx 0 and dy 60. Scrolling back up
            // gives a negative dy.
            scrollCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the webview
     */
    public static interface OnScrollChangedCallback {
        public void onScroll(int dx, int dy);
    }
}
