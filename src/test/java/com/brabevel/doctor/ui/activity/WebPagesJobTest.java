/*
 * Checks how WebViewActivity's WebViewClient routes addresses. The test opens the activity on an
 * article page of the mall host, then calls shouldOverrideUrlLoading directly. An item address
 * must return true and start ProductActivity with the item's id; another article address must
 * return false and start nothing. No back end or sign-in is set up.
 */
package com.brabevel.doctor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabevel.doctor.StartRun;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.mall.ProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Web pages (WebViewActivity with UrlRouter): a product address the router maps opens the native
 * product screen; a mall page it does not map stays in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Test
    public void aMappedAddressOpensItsScreenAnotherStaysInTheWebView() {
        // The mall host is m prefixed to UrlConfig.twoDomainUrl, so the addresses follow whatever
        // domain that config holds.
        String mall = "http://m" + UrlConfig.twoDomainUrl;
        Intent intent = WebViewActivity.createUrlIntent(StartRun.app(), mall + "/article/801.html");
        WebViewActivity activity = (WebViewActivity) StartRun.open(intent);
        WebView webView = activity.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // For /item/1001.html the client returns true and PRODUCT_ID must be 1001, the number in
        // the path.
        assertTrue(client.shouldOverrideUrlLoading(webView, mall + "/item/1001.html"));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1001, product.getIntExtra("PRODUCT_ID", 0));

        assertFalse(client.shouldOverrideUrlLoading(webView, mall + "/article/802.html"));
        // getNextStartedActivity consumed the product intent above, so null here means the article
        // address started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
