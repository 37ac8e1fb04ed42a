/*
 * Shows a product's description page in a web view, loaded from the host ProductActivity's
 * description URL. The static setupWebView configures a given web view for zoomable, fit-to-width
 * pages and routes every navigation out of it. loadData switches between the web view and a
 * no-data view and loads the page at most once per fragment instance.
 */
package com.brabevel.mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.webview.CommonWebView;

public class ProductDetailDescFragment extends BaseFragment {

    private CommonWebView webView;
    private View noDataView;
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_product_detail_fragment, container, false);
        webView = (CommonWebView) view.findViewById(R.id.product_desc_webview);
        setupWebView(getActivity(), webView);
        noDataView = view.findViewById(R.id.no_data);
        return view;
    }

    /**
     * Turns on JavaScript and zoom without on-screen controls, and fits the page to the screen
     * width with the wide viewport, overview mode and single-column layout.
     */
    public static void setupWebView(final Activity activity, WebView webView) {
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } else {
                    Intent intent = WebViewActivity.createUrlIntent(activity, url);
                    activity.startActivity(intent);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(request.isForMainFrame() && activity instanceof ProductActivity) {
                    ((ProductActivity) activity).onWebLoadError();
                }
            }
        });
    }

    /**
     * Needs onCreateView to have run, because it uses noDataView and webView. isLoaded is set only
     * after a real load, so a blank URL shows the no-data view and is checked again on the next
     * call. Once a page has loaded, later calls do nothing.
     */
    public void loadData() {
        if(isLoaded) {
            return;
        } else {
            String descUrl = ((ProductActivity) getActivity()).getDescUrl();
            if(descUrl == null || descUrl.trim().length() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else {
                webView.loadUrl(descUrl);
                webView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                isLoaded = true;
            }
        }
    }

}
