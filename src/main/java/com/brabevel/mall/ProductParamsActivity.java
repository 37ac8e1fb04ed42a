/*
 * Dialog-styled activity that shows a product's specification parameters, which arrive as an HTML
 * string rather than a URL. createIntent stores the HTML under PARAM_DESC_KEY, and onCreate
 * renders it in the web view with loadDataWithBaseURL as UTF-8 text/html with an empty base URL.
 * The title reads "Specification parameters" and the content comes from the product_params_popup
 * layout.
 */
package com.brabevel.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.DialogBaseActivity;
import com.brabevel.doctor.ui.widget.webview.CommonWebView;

public class ProductParamsActivity extends DialogBaseActivity {

    private static final String PARAM_DESC_KEY = "param desc";

    private CommonWebView webView;
    private String paramDesc;

    public static Intent createIntent(Context context, String paramDesc) {
        Intent intent = new Intent(context, ProductParamsActivity.class);
        intent.putExtra(PARAM_DESC_KEY, paramDesc);
        return intent;
    }

    /**
     * The web view is looked up right after super.onCreate, so the base class has to have set the
     * content layout by then. Any exception while reading or loading the extra is swallowed, which
     * leaves the web view empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (CommonWebView) findViewById(R.id.params_webview);
        try {
            Intent intent = getIntent();
            if(intent != null) {
                paramDesc = intent.getStringExtra(PARAM_DESC_KEY);
                webView.loadDataWithBaseURL("", paramDesc, "text/html", "UTF-8", "");
            }
        } catch(Exception e) {
        }
    }

    @Override
    protected String getTitleText() {
        return "规格参数";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.product_params_popup;
    }
}
