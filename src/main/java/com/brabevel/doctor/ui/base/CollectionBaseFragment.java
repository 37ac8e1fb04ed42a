/*
 * Loads the user's favourites of one type page by page and can remove a single favourite. Pull
 * down, retry and every onResume go back to page 1 and call requestList; pull up requests again
 * unless the last page was reached. onRequestSucceeded checks the response code and hands the body
 * to parseResponse. A subclass parses the items, reports whether any were found, and reacts to a
 * removal in onCollectionRemoved.
 */
package com.brabevel.doctor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.CollectionBaseBean;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 描述：收藏列表Fragment的基类
 * 
 */
public class CollectionBaseFragment extends SwipeViewBaseFragment {
    protected Context context4;
    /**
     * Page sent as the page parameter, separate from the base class's currentPage; it is set back
     * to 1 on pull down and retry.
     */
    protected int currentPage2 = 1;
    protected int collectType = 1;
    /**
     * Set when a later page parses to nothing; while it is true, pull up shows a toast instead of
     * sending a request.
     */
    protected boolean isLastPage = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context4 = getActivity();
        listView = getListView();
        initCollectionView();
    }

    /**
     * 
     * 描述：视图创建完成后的回调
     * 
     */
    protected void initCollectionView() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // super.onPullDownToRefresh runs first so the base paging state and last-update label are reset before page
        // 1 is requested.
        super.onPullDownToRefresh(refreshView);
        currentPage2 = 1;
        isLastPage = false;
        onRefreshReset();
        requestList();
    }

    /**
     * 重新请求第一页之前的回调
     */
    protected void onRefreshReset() {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        if (isLastPage) {
            showToast("当前已是最后一页");
            // The reset is still needed here because super already set isLoadingMore; without it
            // the footer's refresh would never complete.
            resetLoadingFlagsDelayed();
        } else {
            requestList();
        }
    }

    private void requestList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("type", String.valueOf(collectType));
        params.put("token", AppUtil.buildSignWithUser(context4));
        params.put("page", String.valueOf(currentPage2));
        // row is fixed at 10, the same as the base class's default pageSize.
        params.put("row", "10");
        sendRequest(
                com.android.volley.Request.Method.GET,
                "http://app.example/AppApi/api1_5/UCenter/collectList", params);
    }

    @Override
    protected void onRequestSucceeded(String result, String url) {
        super.onRequestSucceeded(result, url);
        BaseBean data = JSONHelper.getObject(result, BaseBean.class);
        // A code other than 200, or a body that does not parse, counts as a server failure: page 1
        // gets the retry message in the status view, and later pages get only a toast.
        if (data != null && data.getCode() == 200) {
            // An empty parse on page 1 means the user has no favourites; on a later page it means
            // the list has run out, so that page is marked as the last.
            if (!parseResponse(result)) { // 没有解析到数据
                if (currentPage2 == 1) { // 当前是第一页
                    showEmptyCollection(); // 显示没有收藏的页面
                } else {
                    isLastPage = true;
                    showToast("当前已是最后一页");
                }
            }
        } else { // 服务器返回错误信息
            if (currentPage2 == 1) {
                progressView.showResult(true, "获取数据失败，点击重试");
            } else {
                showToastRes(R.string.gz_load_error);
            }
        }
    }

    protected void showEmptyCollection() {
        progressView.showEmptyView("您还没有任何收藏",
                R.mipmap.gz_ico_nsc);
    }

    /**
     * Subclasses parse result into their list and return true when at least one item was found;
     * the default false makes every success look empty.
     */
    protected boolean parseResponse(String result) {
        return false;
    }

    @Override
    protected void onRequestError(String result, String url) {
        super.onRequestError(result, url);
    }

    @Override
    public void onRetryClick() {
        progressView.startLoading();
        currentPage2 = 1;
        isLastPage = false;
        onRefreshReset();
        requestList();
    }

    protected void removeCollection(final CollectionBaseBean bean,
            final boolean showResult) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id",
                AppUtil.getUserId(context4));
        params.put("token",
                AppUtil.buildSignWithUser(context4));
        params.put("target_id", bean.target_id);
        params.put("type", bean.type + "");

        // Queued directly on the application's file request queue instead of through sendRequest,
        // so its answer never reaches onRequestSucceeded and leaves the paging state alone. The
        // form parameters come from the getParams override.
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST,
                "https://app.example/AppApi/api1_5/UCenter/collect",
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        BaseBean data = StringUtils.isNotEmpty(response)
                                ? JSONHelper.getObject(response, BaseBean.class)
                                : null;
                        if (data != null && data.getCode() == 200) {
                            // Only a 200 code counts as removed; onCollectionRemoved runs even
                            // when showResult is false, which only silences the toasts.
                            onCollectionRemoved();
                            if (showResult) {
                                showToast("删除成功");
                            }
                        } else {
                            if (showResult) {
                                ToastUtil.showToast(context4,
                                        "删除失败，请稍候重试");
                            }

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showResult) {
                            showToast("删除失败，请稍候重试");
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        JKApplication.getFileRequestQueue().add(request);
    }

    /**
     * 
     * 描述：删除收藏成功后的回调
     * 
     */
    protected void onCollectionRemoved() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume, including the first one after creation, shows the loading state and
        // requests page 1 again with paging reset.
        onRetryClick();
    }
}
