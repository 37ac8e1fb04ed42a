/*
 * Pull-to-refresh list screen that adds no behavior of its own. Each override only calls the
 * superclass version, so loading, paging, error pages and response handling all work exactly as
 * the base list activity defines them.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;

import com.brabevel.doctor.adapter.ArticleListAdapter;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;

public class DrugBaikeActivity extends BasePullToListViewWithProgressActivity {


    private ArticleListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected boolean shouldShowErrorPage() {
        return super.shouldShowErrorPage();
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        super.onRequestSucceeded(response, url);
    }

    @Override
    protected void onRefreshStart() {
        super.onRefreshStart();
    }

    @Override
    protected void onLoadMoreStart() {
        super.onLoadMoreStart();
    }
}
