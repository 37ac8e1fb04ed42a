/*
 * Shows the logged-in user's feedback list in pages of 10 rows. Each page is fetched with a
 * 1-based page counter, reversed, and appended to one list shared with the adapter. Pulling from
 * the start loads the next page until a later page comes back empty and marks the end. The page
 * counter advances only after a non-empty page, so failed or empty requests repeat the same page
 * number. onRetryClick and reloadSuggestions reset the counter, the end flag and the list before
 * fetching page 1 again.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SuggestionAdapter;
import com.brabevel.doctor.bean.SuggestionBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressFragment;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class SuggestionFragment extends BasePullToListViewWithProgressFragment {

    // ListView
    private ListView listView;
    private SuggestionAdapter adapter;

    /**
     * Number of the next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Set when a page after the first returns no rows; it makes later pulls show a toast instead
     * of sending a request.
     */
    private boolean reachedEnd = false;
    /**
     * The adapter holds this same instance, so rows are changed in place and made visible by
     * notifyDataSetChanged; the field is never reassigned.
     */
    private List<SuggestionBean> suggestions = new ArrayList<SuggestionBean>();

    private Context context;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        listView = getListView();
        // Only the pull from the start is enabled, and here it loads the next page rather than
        // reloading the first.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setBackgroundColor(getResources().getColor(R.color.common_background_color));

        adapter = new SuggestionAdapter(suggestions, context);
        listView.setAdapter(adapter);
        requestSuggestions();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        if (reachedEnd) {
            showToast("当前已是最后一页");
            resetLoadingFlagsDelayed();
        } else {
            requestSuggestions();
        }
    }

    private void requestSuggestions() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("app_source", "1");
        // The signature needs context, which is set in onViewCreated before the first request.
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("page", String.valueOf(page));
        // The 10-row page size matches the (page - 1) * 10 selection arithmetic below.
        params.put("row", "10");
        sendRequest(0, "http://app.example/AppApi/api1_5/UCenter/feedbackList", params);
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        SuggestionBean bean = JSONHelper.getObject(result, SuggestionBean.class);
        super.onRequestSucceeded(result, url);
        if (bean == null || bean.getCode() != 200) {
            if (page == 1) {
                progressView.showMessage(true, "获取数据失败，点击重试");
            } else {
                showToastRes(R.string.gz_load_error);
            }
        } else {
            if (!bean.data.isEmpty()) {
                // Each page is reversed before appending; a page of [a, b, c] is added as [c, b,
                // a].
                Collections.reverse(bean.data);
                suggestions.addAll(bean.data);
                adapter.notifyDataSetChanged();
                // The counter moves on only here, so the next pull asks for the following page.
                page++;
                super.onRequestSucceeded(result, "");
                // With full pages, the selection lands on the first index past the new rows. After
                // one page it is setSelection(10); after a second page, page is 3 and the
                // selection is (3 - 1) * 10 = 20. A first page of 7 rows gives setSelection(7).
                if (suggestions.size() > 10) {
                    listView.setSelection((page - 1) * 10);
                } else {
                    listView.setSelection(suggestions.size());
                }
            } else {
                // An empty first page means the user has no feedback; an empty later page only
                // marks the end.
                if (page == 1) {
                    progressView.showMessage(true, "您还没有意见");
                } else {
                    reachedEnd = true;
                }
            }
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // A failed first page replaces the list with a retry message, while a failed later page
        // only shows a toast and keeps the loaded rows.
        if (page == 1) {
            progressView.showMessage(true, "获取数据失败，点击重试");
        } else {
            showToastRes(R.string.gz_load_error);
        }
    }

    @Override
    public void onRetryClick() {
        // Resets to page 1 and clears the rows; unlike reloadSuggestions, it does not notify the
        // adapter until the next success.
        progressView.showProgress();
        page = 1;
        reachedEnd = false;
        suggestions.clear();
        requestSuggestions();
    }

    /**
     * Public restart from page 1 that notifies the adapter at once, so the cleared rows disappear
     * before the new request returns.
     */
    public void reloadSuggestions() {
        page = 1;
        reachedEnd = false;
        suggestions.clear();
        adapter.notifyDataSetChanged();
        requestSuggestions();
    }
}
