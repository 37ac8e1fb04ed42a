/*
 * Shows a web page from the launch intent in the base activity's WebView and adjusts the screen
 * around it. onCreate reads the "url" and "web_title" extras, calls initViews, attaches PageClient
 * and ChromeClient, then loads the page. The two clients drive the progress bar and the head bar:
 * its visibility, title, right button and back/close handlers depend on which host or path the
 * current URL contains. Link taps pass through shouldOverrideUrlLoading, which sends some links to
 * other activities and lets the WebView load the rest. A child activity started with
 * REQUEST_CODE_RETURN_URL can return a URL in EXTRA_RETURN_URL, and that URL is then loaded here
 * after a cookie sync.
 */
package com.brabevel.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jk360.android.core.util.IntentRouter;
import com.brabevel.cobra.DoctorDetailActivity;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.widget.BottomOperate;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.mall.util.UrlRouter;
import com.brabevel.sdk.utils.UrlParamParser;

import java.net.URLDecoder;
import java.util.Map;

public class ExtendWebView extends BaseWebViewActivity {
    /**
     * Request code for a child activity that may send back a URL to load; onActivityResult acts on
     * it only together with RESULT_OK.
     */
    public static final int REQUEST_CODE_RETURN_URL = 1001;
    public static final String EXTRA_RETURN_URL = "RETURN_URL";
    protected BottomOperate bottomOperate;
    protected ProgressBar progressBar;
    private String webTitle;
    /**
     * Holds the fully decoded jsonData tail of a login-transfer link caught in
     * shouldOverrideUrlLoading; stays null until such a link is seen.
     */
    public String jsonData;

    /**
     * The "url" and "web_title" keys must match the ones onCreate reads back.
     */
    public static Intent newIntent(final Context context, final String url, final String title) {
        final Intent intent = new Intent(context, ExtendWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("web_title", title);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gz_extend_webview_activity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's videoPause() script each time the activity is paused.
        webView.loadUrl("javascript:videoPause()");
    }

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb);
        // WebView progress runs from 0 to 100, so this max lets onProgressChanged pass the value
        // straight through.
        progressBar.setMax(100);
        bottomOperate = (BottomOperate) findViewById(R.id.bottom_operate);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Hook called first in every shouldOverrideUrlLoading call, before any routing; empty here so
     * subclasses can watch navigation.
     */
    public void onUrlLoad(final String url) {
    }

    /**
     * Hook called from onPageFinished after the optional title update and before the progress bar
     * hides; empty here.
     */
    protected void onPageLoaded(final String url) {
    }

    /**
     * Keeps the head bar and progress bar in step with the page's title and loading progress.
     */
    public class ChromeClient extends BaseWebChromeClient {
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // An empty URL skips every header change, and only the shouldUseWebTitle check below
            // runs.
            String url = view.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Sale pages show the header with the page's own title and return early, leaving
                // the right button and Q&A entry as they were.
                if (url.contains("sale.")) {
                    setTitle(title);
                    headBar.setVisibility(View.VISIBLE);
                    return;
                } else if (url.contains("pe") && url.contains("/qa/")) {
                    headBar.setVisibility(View.VISIBLE);
                    String merchantId = "";
                    Map<String, String> params = UrlParamParser.parseParams(url);
                    if (params.containsKey("merchantId")) {
                        merchantId = params.get("merchantId");
                    }
                    if (!TextUtils.isEmpty(merchantId)) {
                        qaEntryView.setVisibility(View.VISIBLE);
                        headBar.setRightBtnVisibility(View.VISIBLE);
                        final String fMerchantId = merchantId;

                        headBar.getRightBtn().setOnClickListener(view1 ->
                                startActivity(WebViewActivity.createUrlIntentWithTitle(ExtendWebView.this, "http://pe.pharmacy.example/portal/interaction/qa/search?merchantId=" + fMerchantId + "&keyWord=" + MiscUtil.urlEncode(MiscUtil.urlEncode("肿瘤")), "问答"))
                                );
                    } else {
                        headBar.setRightBtnVisibility(View.GONE);
                    }
                    setTitle("问答");
                    // Returning here keeps shouldUseWebTitle from replacing the fixed title.
                    return;
                } else if (url.contains(".pharmacy.example/portal/")) {
                    headBar.setVisibility(View.VISIBLE);
                } else if ("http://m.pharmacy.example/shop/390.html".contains(url)) {
                    headBar.setVisibility(View.GONE);
                }
                // Every branch that does not return, including URLs matching no case, hides the
                // Q&A entry and right button and drops the button's listener, so a stale merchant
                // search cannot be opened.
                qaEntryView.setVisibility(View.GONE);
                headBar.setRightBtnVisibility(View.GONE);
                headBar.getRightBtn().setOnClickListener(null);
            }
            // Off by default because shouldUseWebTitle returns false; subclasses override it to
            // show the page's title.
            if (shouldUseWebTitle()) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100, and any lower value shows a hidden bar again, so a new load
            // after a finished one brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Read by both onReceivedTitle and onPageFinished.
     */
    protected boolean shouldUseWebTitle() {
        return false;
    }

    public class JsBridge {

        protected JsBridge() {
        }

        @JavascriptInterface
        public void toExtrBroswer(final String url) {
            // Hands the URL to whatever app handles ACTION_VIEW; if no app can handle it,
            // startActivity throws.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    protected class PageClient extends BaseWebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of a page whose certificate fails validation.
            handler.cancel();
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Network images stay blocked from page start until onPageFinished unblocks them, so a
            // page that never finishes keeps them blocked.
            webSettings.setBlockNetworkImage(true);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            if (shouldUseWebTitle()) {
                setTitle(view.getTitle());
            }
            onPageLoaded(url);
            progressBar.setVisibility(View.GONE);
            webSettings.setBlockNetworkImage(false);
            // On this chat host the back button closes the whole screen; on other URLs the back
            // state follows the WebView's history.
            if (url.contains("dqt.zoosnet.net")) {
                getHeadBar().setBackBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                setCanGoBack(view.canGoBack());
                // On live-host pages the back and close buttons also run videoPause() while going
                // back or closing.
                if (url.contains("liverh.pharmacy.example")) {
                    getHeadBar().setBackBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                            webView.loadUrl("javascript:videoPause()");
                        }
                    });
                    getHeadBar().setCloseBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.loadUrl("javascript:videoPause()");
                            finish();
                        }
                    });
                }
            }

        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            progressBar.setVisibility(View.GONE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // True means the WebView does not load the URL itself; only the final fallback branch
            // sets it to false.
            boolean shouldOverrideUrl = true;
            onUrlLoad(url);
            // Links built from the scheme and host string resources open a native screen through
            // IntentRouter.
            if (url.contains(getResources().getString(R.string.scheme) + "://" + getResources().getString(R.string.host))) {
                startActivity(IntentRouter.createIntent(ExtendWebView.this, url));
            } else {
                if (url.contains("qa/userInfo.html")) {
                    qaEntryView.setVisibility(View.GONE);
                }
                if (url.contains("http://pe.pharmacy.example/portal/")) {
                    headBar.setVisibility(View.VISIBLE);
                }
                // A non-null store-search intent from UrlRouter takes priority over doctor share
                // links.
                Intent storeSearchItent = UrlRouter.storeSearchIntent(ExtendWebView.this, url);
                if (storeSearchItent != null) {
                    startActivity(storeSearchItent);
                } else if (url.contains(UrlConfig.doctorDetailShareUrl)) {
                    // The doctor id is the text between the first and second '='. For example, a
                    // link ending "?id=42" gives 42, while a missing or non-numeric part lands in
                    // the catch and shows an error toast.
                    String[] ss = url.split("=");
                    try {
                        Intent intent = new Intent(ExtendWebView.this, DoctorDetailActivity.class);
                        intent.putExtra("id", Integer.parseInt(ss[1]));
                        startActivity(intent);
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        ToastUtil.showToast(view.getContext(), "医生ID错误");
                    }
                } else {
                    // A store or shop link opens in a new WebViewActivity only when the URL this
                    // screen was launched with is outside that section; inside the section the
                    // link falls through and loads here.
                    if (url.contains(UrlConfig.twoDomainUrl + "/store")) {
                        if (ExtendWebView.this.url != null && !ExtendWebView.this.url.contains(UrlConfig.twoDomainUrl + "/store")) {
                            Intent i = WebViewActivity.createIntentShowTitle(ExtendWebView.this, url, false);
                            startActivity(i);
                            return true;
                        }
                    } else if (url.contains(UrlConfig.twoDomainUrl + "/shop")) {
                        if (ExtendWebView.this.url != null && !ExtendWebView.this.url.contains(UrlConfig.twoDomainUrl + "/shop")) {
                            Intent i = WebViewActivity.createIntentShowTitle(ExtendWebView.this, url, false);
                            startActivity(i);
                            return true;
                        }
                    }

                    // Any link containing "app_back" closes the screen instead of loading.
                    if (url.contains("app_back")) {
                        finish();
                        return shouldOverrideUrl;
                    }

                    // The login-transfer link is not consumed here: its jsonData tail is decoded
                    // into jsonData, and the link then continues through the routing below.
                    if(url.startsWith("http://login.pharmacy.example/jsp/transfer.jsp?returnUrl=http://m.pharmacy.example&jsonData="))
                    {
                        String returnUrlJson = url.substring("http://login.pharmacy.example/jsp/transfer.jsp?returnUrl=http://m.pharmacy.example&jsonData=".length());
                        jsonData = decodeUrl(returnUrlJson);

                    }

                    // tel: links go out through ACTION_VIEW, links UrlRouter claims are left to
                    // it, and all other links load in this WebView.
                    if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else if (UrlRouter.shouldOverrideUrl(ExtendWebView.this, url)) {
                    } else {
                        // Cookies are synced before mall URLs load, except for static asset paths
                        // and one app subdomain.
                        if (!url.contains("static/brabevel") && !url.contains("appu1" + UrlConfig.twoDomainUrl) && UrlRouter.isMallUrl(url)) {
                            UrlRouter.syncCookies(ExtendWebView.this, url);
                        }
                        // False lets the WebView load the link itself, and the header is reset for
                        // the new page.
                        shouldOverrideUrl = false;
                        getHeadBar().reset();
                    }
                }
            }
            return shouldOverrideUrl;
        }
    }

    /**
     * 反复解码直到结果不再变化
     */
    private String decodeUrl(String url) {
        if(url != null) {
            String decoded = url;

            try {
                while (true) {
                    // Each pass decodes once as UTF-8. For example, "%2541" becomes "%41", then
                    // "A", and the third pass returns "A" unchanged, which ends the loop.
                    String nextDecode = URLDecoder.decode(decoded, "UTF-8");
                    if (decoded.equals(nextDecode))
                        return decoded;
                    else
                        decoded = nextDecode;
                }
            }catch (Exception e)
            {
                // A malformed escape stops decoding and returns the last text that decoded
                // cleanly.
                return decoded;
            }
        }
        // Only a null input reaches this line, so null is returned.
        return url;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_RETURN_URL && resultCode == Activity.RESULT_OK) {
            String url = null;
            try {
                // A null intent or missing extras throw here and are treated as no URL.
                url = data.getExtras().getString(EXTRA_RETURN_URL);
            } catch (Exception e) {
                url = null;
            }
            // A blank URL, another request code or a cancelled result falls through to the
            // superclass handler.
            if (url != null && url.trim().length() > 0) {
                UrlRouter.syncCookies(this, url);
                webView.loadUrl(url);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Without a "url" extra, neither url nor webTitle is assigned here.
        if (in != null && in.hasExtra("url")) {
            url = in.getStringExtra("url");
            webTitle = in.getStringExtra("web_title");
        }
        // Doctor-list links do not load here: the app's native doctor list opens through
        // IntentRouter and this screen closes at once.
        if (url.contains("public/doctor/list")) {
            IntentRouter.openUri(this, "haoyao://patient/doctor_list");
            finish();
        } else {
            // initViews must run before the first load, because PageClient and ChromeClient use
            // the progressBar it assigns.
            initViews();
            webView.setWebViewClient(new PageClient());
            webView.setWebChromeClient(new ChromeClient());
            if (!StringUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            // The title from the launch extra is set once; ChromeClient may replace it later for
            // some URLs.
            setTitle(webTitle);
        }
    }

}
