package com.brabevel.doctor.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brabevel.doctor.R;

/**
 * Base of the web screens: the page layout ({@link #getLayoutId()}, which holds R.id.webview and
 * R.id.qa_entry) under the header bar, the WebView with JavaScript and DOM storage on, and a back
 * button that walks back through the page history before it closes the screen.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView webView;
    protected WebSettings webSettings;
    /** The address the screen was opened with. */
    protected String url;
    /** The Q&A entry of the pharmacy Q&A pages; hidden until such a page asks for it. */
    protected View qaEntryView;

    protected abstract int getLayoutId();

    /** Binds the page layout's own views; the subclass calls it once the views exist. */
    protected void initViews() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The page is laid out before the base classes' onCreate, which binds the subclass's views
        // (CommonActivity calls initViews, that ExtendWebView overrides).
        setContentView(getLayoutId());
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.webview);
        qaEntryView = findViewById(R.id.qa_entry);
        if (qaEntryView != null) {
            qaEntryView.setVisibility(View.GONE);
        }
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        getHeadBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getHeadBar().setCloseBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCanGoBack(false);
    }

    /** Shows the close button while the page has history to go back through. */
    protected void setCanGoBack(boolean canGoBack) {
        getHeadBar().setCloseBtnVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
