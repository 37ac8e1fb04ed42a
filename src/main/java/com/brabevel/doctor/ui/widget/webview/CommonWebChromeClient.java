/*
 * Routes a page's JavaScript prompt calls to a CommonWebView's bridge, and re-injects that view's
 * JavaScript interfaces as loading progresses and when a title arrives. A prompt goes to
 * handleJsPrompt first, and the default WebChromeClient handling runs only when that returns false
 * or throws.
 */
package com.brabevel.doctor.ui.widget.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class CommonWebChromeClient extends WebChromeClient {
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled = false;
        try {
            if (view instanceof CommonWebView) {
                handled = ((CommonWebView)view).handleJsPrompt(message, result);
            }
            if (!handled) {
                handled = super.onJsPrompt(view, url, message, defaultValue, result);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            handled = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return handled;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        try {
            if (view instanceof CommonWebView) {
                ((CommonWebView)view).refreshJsInterfaces();
            } else {
                super.onProgressChanged(view, newProgress);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        super.onProgressChanged(view,newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        try {
            if (view instanceof CommonWebView) {
                ((CommonWebView) view).refreshJsInterfaces();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
