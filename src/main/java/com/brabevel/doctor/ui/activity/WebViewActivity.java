package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.doctor.ui.base.ExtendWebView;

/**
 * The app's web container: every address that no native screen handles opens here. The intent
 * carries the address ("url"), a fixed title ("web_title"), whether the page's own title replaces
 * it ("show_web_title"), whether the header bar shows ("show_title"; store and shop pages bring
 * their own), and for the doctor pages the source type and id of the item shown.
 */
public class WebViewActivity extends ExtendWebView {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "web_title";
    public static final String EXTRA_SHOW_WEB_TITLE = "show_web_title";
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String EXTRA_SOURCE_TYPE = "source_type";
    public static final String EXTRA_TARGET_ID = "target_id";

    private static Intent build(Context context, String url, String title, boolean showTitle, boolean showWebTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_SHOW_WEB_TITLE, showWebTitle);
        return intent;
    }

    /** The page under the page's own title. */
    public static Intent createUrlIntent(Context context, String url) {
        return build(context, url, null, true, true);
    }

    /** The page under a fixed title. */
    public static Intent createUrlIntentWithTitle(Context context, String url, String title) {
        return build(context, url, title, true, false);
    }

    public static Intent createIntentWithTitle(Context context, String url, String title) {
        return createUrlIntentWithTitle(context, url, title);
    }

    public static Intent newIntent(Context context, String url, String title) {
        return createUrlIntentWithTitle(context, url, title);
    }

    public static Intent createIntent(Context context, String url, String title) {
        return createUrlIntentWithTitle(context, url, title);
    }

    /** A doctor page under a fixed title, with the type and id of the item it shows. */
    public static Intent createIntent(Context context, String url, String title, int sourceType, int targetId) {
        Intent intent = createUrlIntentWithTitle(context, url, title);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        return intent;
    }

    /** A doctor page under its own title, with the type and id of the item it shows. */
    public static Intent createIntentWithSource(Context context, String url, int sourceType, int targetId) {
        Intent intent = createUrlIntent(context, url);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        return intent;
    }

    /** The page with the header bar shown or hidden; a shown bar takes the page's title. */
    public static Intent createIntentShowTitle(Context context, String url, boolean showTitle) {
        return build(context, url, null, showTitle, showTitle);
    }

    /** The page with the header bar under a fixed title. */
    public static Intent createIntentShowTitle(Context context, String url, String title) {
        return build(context, url, title, true, false);
    }

    public static Intent createIntentShowTitleFlags(Context context, String url, boolean showTitle, boolean showWebTitle) {
        return build(context, url, null, showTitle, showWebTitle);
    }

    public static Intent createIntentShowWebTitle(Context context, boolean showWebTitle, String url) {
        return build(context, url, null, true, showWebTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true) && getHeadBar() != null) {
            getHeadBar().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldUseWebTitle() {
        return getIntent().getBooleanExtra(EXTRA_SHOW_WEB_TITLE, false);
    }

    /** Shares the page shown (a "#activityshare" link of the page asks for it). */
    public void openShare() {
        String shareUrl = webView.getUrl() == null ? url : webView.getUrl();
        startActivity(ShareActivity.buildIntent(this, getIntent().getIntExtra(EXTRA_SOURCE_TYPE, 0),
                getIntent().getIntExtra(EXTRA_TARGET_ID, 0), shareUrl, "", webView.getTitle()));
    }
}
