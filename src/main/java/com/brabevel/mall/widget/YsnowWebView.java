/*
 * A WebView subclass that adds nothing; its constructors only pass the context and attributes on
 * to WebView.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The second page of a SlidingMenu, a web page; the menu sizes it to its own height.
 */
public class YsnowWebView extends WebView {

    public YsnowWebView(Context context) {
        super(context);
    }

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
