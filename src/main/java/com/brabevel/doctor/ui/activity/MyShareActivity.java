/*
 * Shows the logged-in user's shared hospital experiences as a paged, pull-to-refresh list whose
 * rows can be swiped open to delete. loadShares requests one page of 10 at a time.
 * onRequestSucceeded appends each non-empty page to shareList and advances page, and the inner
 * adapter reads rows directly from that list. Pull-down, retry and every onResume reset page,
 * noMoreData and the list before requesting page 1 again. A delete posts an update request and
 * drops the row locally only after the server answers with code 200.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.ShareBean;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShareActivity extends SwipeViewBaseActivity {
    private Context context;

    private ShareAdapter adapter;

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so an
     * empty or failed response leaves it on the same page.
     */
    private int page = 1;
    /**
     * Set when a page after the first comes back empty; pull-up then stops sending requests until
     * a reset clears it.
     */
    private boolean noMoreData = false;
    /**
     * Backing list shared with the adapter, which reads rows straight from it, so each change here
     * is followed by notifyDataSetChanged.
     */
    private List<ShareBean> shareList = new ArrayList<ShareBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // The adapter has to exist before onResume runs onRetryClick, because that method notifies
        // the adapter.
        onViewsReady();
    }

    @Override
    protected void onViewsReady() {
        setTitle("我的分享");

        adapter = new ShareAdapter(shareList, context);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);

        // Clearing the paging state and the list first makes the reloaded page 1 replace the old
        // rows instead of being appended to them.
        page = 1;
        noMoreData = false;
        shareList.clear();
        adapter.notifyDataSetChanged();

        loadShares();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);

        if (noMoreData) {
            showToast("当前已是最后一页");
            // Ends the pull-up refresh without a request, since no further page exists.
            onLoadDelayedComplete();
        } else {
            loadShares();
        }
    }

    private void loadShares() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("page", String.valueOf(page));
        params.put("row", "10");

        sendRequest(Request.Method.GET, "http://api.example/AppApi/api1_5/UCenter/userHospitalExperienceList", params);
    }

    @Override
    protected void onRequestSucceeded(String response, String tag) {
        final ShareBean shareBean = JSONHelper.getObject(response, ShareBean.class);

        super.onRequestSucceeded(response, tag);
        // A non-empty page appends rows and advances page. An empty page 1 shows the empty state,
        // and an empty later page marks the end. For example, a first load of 10 items sets page
        // to 2, and if the pull-up request for page 2 returns an empty list, noMoreData becomes
        // true.
        if (shareBean != null && shareBean.getCode() == 200) {
            if (!shareBean.data.isEmpty()) {
                shareList.addAll(shareBean.data);
                adapter.notifyDataSetChanged();
                page++;
                super.onRequestSucceeded(response, "");
            } else if (page == 1) {
                // The button opens the nearby-hospital screen and finishes this one, so Back does
                // not return to the empty list.
                progressView.showEmpty("你还没有分享就医经验", R.mipmap.gz_ico_nshare, "去附近医院看看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(NearbyHospitalActivity.createIntent(MyShareActivity.this));
                        finish();
                    }
                });
            } else {
                noMoreData = true;
                showToast("当前已是最后一页");
            }
        } else if (page == 1) {
            progressView.showError(true, "获取数据失败，点击重试");
        } else {
            showToastRes(R.string.gz_load_error);
        }
    }

    @Override
    protected void onRequestError(String msg, String tag) {
        super.onRequestError(msg, tag);
        // Same split as a failed parse: the first page shows a full error, while later pages keep
        // their rows and only show a toast.
        if (page == 1) {
            progressView.showError(true, "获取数据失败，点击重试");
        } else {
            showToastRes(R.string.gz_load_error);
        }
    }

    @Override
    public void onRetryClick() {
        // Shows loading, then does the same full reset as pull-down before asking for page 1.
        progressView.showLoading();

        page = 1;
        noMoreData = false;
        shareList.clear();
        adapter.notifyDataSetChanged();
        loadShares();
    }

    /**
     * The row is removed locally only on a 200 reply, so a failed delete leaves it in place. When
     * showToast is false, both the success and failure messages are suppressed.
     */
    private void deleteShare(final ShareBean bean, final boolean showToast) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", getLoginUserId());
        params.put("hospital_id", bean.hospital_id);
        params.put("experience_id", bean.id);
        params.put("update_type", "1");

        StringRequest request = new StringRequest(Request.Method.POST, "http://api.example/AppApi/api1_5/UCenter/updateUserHospitalExperience",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty response body counts as a failure without being parsed.
                        final BaseBean result = StringUtils.isNotEmpty(response) ? JSONHelper.getObject(response, BaseBean.class) : null;
                        if (result == null || result.getCode() != 200) {
                            if (showToast) ToastUtil.showToast(context, "删除失败，请稍候重试");
                        } else {
                            // Removes the same bean object the row was bound to, using List.remove
                            // equality.
                            shareList.remove(bean);
                            adapter.notifyDataSetChanged();
                            if (showToast) showToast("删除成功");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (showToast) showToast("删除失败，请稍候重试");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // The request is queued here directly, so its response reaches only the two listeners
        // above.
        JKApplication.getFileRequestQueue().add(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning from another
        // screen reloads from page 1 and drops any later pages already loaded.
        onRetryClick();
    }


    class ShareAdapter extends SwipeDeleteAdapter {

        public ShareAdapter(List list, Context context) {
            super(list, context);
        }

        /**
         * One holder field is reused by every getView call and holds whichever row was bound last.
         */
        ShareViewHolder holder;

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            if (contentView == null) {
                contentView = View.inflate(context, R.layout.gz_share_item, null);
            }

            // The holder is cached in the view's tag, so a recycled view skips the findViewById
            // lookups.
            holder = getViewHolder(contentView);
            // Listeners are reassigned on every bind because rows are recycled. Closing the swipe
            // view keeps a recycled row from appearing already open.
            holder.swipeView.setOnSwipeStatusChangeListener(MyShareActivity.this);
            holder.swipeView.close();

            final ShareBean share = shareList.get(position);

            holder.hospitalNameView.setText(share.hospital_name);
            holder.contentView.setText(share.content);
            holder.timeView.setText(TimeFormatUtil.formatDate(share.add_time));
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deleteShare(share, true);
                }
            });
            holder.pageLinkView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If any row is swiped open, the open rows close first and the link is still
                    // opened.
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }

                    if (StringUtils.isNotEmpty(share.page_url)) {
                        // Passes 24 and the share id, parsed as an int, along with the page URL.
                        startActivity(WebViewActivity.createIntentWithSource(context, share.page_url,
                                24, Integer.parseInt(share.id)));
                    } else showToast("暂无链接");
                }
            });
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body only closes the open rows when some row is open.
                    // Otherwise it does nothing.
                    if (swipeViews.size() > 0) {
                        closeOtherSwipeViews();
                    }
                }
            });

            return contentView;
        }

        public ShareViewHolder getViewHolder(View contentView) {
            ShareViewHolder holder = (ShareViewHolder) contentView.getTag();
            if (holder == null) {
                holder = new ShareViewHolder(contentView);
                contentView.setTag(holder);
            }
            return holder;
        }

        /**
         * swipeView and deleteView come from SwipeHolder; this holder adds the four text views.
         */
        class ShareViewHolder extends SwipeHolder {
            TextView hospitalNameView;
            TextView pageLinkView;
            TextView contentView;
            TextView timeView;

            public ShareViewHolder(View contentView) {
                super(contentView);

                hospitalNameView = (TextView) contentView.findViewById(R.id.hospital_name);
                pageLinkView = (TextView) contentView.findViewById(R.id.doctor_page);
                // The this prefix picks the field; the parameter with the same name is the whole
                // row view.
                this.contentView = (TextView) contentView.findViewById(R.id.share_content);
                timeView = (TextView) contentView.findViewById(R.id.time);
            }
        }
    }
}
