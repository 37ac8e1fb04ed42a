package com.brabevel.doctor.ui.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the web screens; the screens override title and progress.
 */
public class BaseWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
