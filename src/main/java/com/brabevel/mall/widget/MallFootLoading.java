/*
 * Builds a row of a small progress spinner and a text, with 12dp padding around the row and before
 * the text; setLoadState switches both together. A new footer starts in the no-more state until
 * setLoadState(true) is called.
 */
package com.brabevel.mall.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of a loading list: a spinner with "加载中..." while the next page loads, else
 * "没有更多了".
 */
public class MallFootLoading extends LinearLayout {

    static final String TEXT_LOADING = "加载中...";
    static final String TEXT_NO_MORE = "没有更多了";

    private final ProgressBar progressBar;
    private final TextView textView;

    public MallFootLoading(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12dp to pixels: at density 2.0 this gives 24 pixels, and the cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
        setLoadState(false);
    }

    /** true while a page is loading; false when nothing more comes. */
    public void setLoadState(boolean loading) {
        // GONE rather than INVISIBLE, so the text centers alone when nothing is loading.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(loading ? TEXT_LOADING : TEXT_NO_MORE);
    }
}
