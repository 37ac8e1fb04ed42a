/*
 * Shows the logged-in user's system messages as a paged list with swipe-to-delete rows. Pages of
 * ten come through the base class's sendRequest and are appended in onRequestSucceeded, while page
 * and lastPage track where the next pull-up continues. Pull-down, retry and every onResume reset
 * both fields and clear the list before refetching page 1. Tapping a row marks the message read on
 * the server and locally, then acts on its type. Deletes go straight onto the application's
 * request queue and, on a 200 code, remove the bean from the shared messages list that the
 * activity and adapter both read.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.SwipeDeleteAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MessageBean;
import com.brabevel.doctor.ui.base.SwipeViewBaseActivity;
import com.brabevel.doctor.ui.widget.DeletePopupWindow;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.AppUpdater;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.doctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends SwipeViewBaseActivity {

    /**
     * Next page number to request. It starts at 1 and advances only after a non-empty page
     * arrives, so a failed or empty reply is asked for again with the same number.
     */
    private int page = 1;
    /**
     * Set when the server returns an empty page past page 1. From then on pull-up sends no request
     * until a reset clears the flag.
     */
    private boolean lastPage = false;
    /**
     * Shared backing list. The adapter is built on it, and getView and every click handler index
     * into it directly, so it is cleared together with notifyDataSetChanged.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Created once here and reused by deleteMessage, which shows it again and dismisses it in
        // either Volley callback.
        progressDialog = MyProgressDialog.show(this);
        // Builds the adapter. It must exist before onResume, whose onRetryClick calls
        // notifyDataSetChanged on it.
        onViewsReady();
    }
    MyProgressDialog progressDialog;
    @Override
    protected void onViewsReady() {
        setTitle("系统消息");

        adapter = new MessageAdapter(messages, context);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resetting to page 1 and clearing the rows before the request keeps the refreshed first
        // page from being appended after stale rows.
        page = 1;
        lastPage = false;
        messages.clear();
        adapter.notifyDataSetChanged();
        requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Once the end is known no request goes out, and onLoadDelayedComplete ends the pull-up
        // indicator instead.
        if (lastPage) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
            return;
        }
        requestMessages();
    }

    /**
     * Requests the current page of ten messages. The reply returns through onRequestSucceeded or
     * onRequestError, which pick out this endpoint by comparing the URL.
     */
    private void requestMessages() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("page", String.valueOf(page));
        params.put("row", "10");
        params.put("system_type", "1");
        params.put("version",  "12");
        sendRequest(Request.Method.GET, "http://api.example/AppApi/api1_5/UCenter/messageList", params);
    }

    @Override
    protected void onRequestSucceeded(String response, String url) {
        MessageBean messageBean = JSONHelper.getObject(response, MessageBean.class);
        super.onRequestSucceeded(response, url);
        if (url.equals("http://api.example/AppApi/api1_5/UCenter/messageList")) { // 获取消息
            // Only a non-null bean with code 200 counts as success. Anything else falls to the
            // failure branch below.
            if (messageBean != null && messageBean.getCode() == 200) {
                // A non-empty page is appended and page advances. For example, after pages 1 and 2
                // of ten rows each the list holds 20 items and page is 3.
                if (!messageBean.data.isEmpty()) {
                    messages.addAll(messageBean.data);
                    adapter.notifyDataSetChanged();
                    page++;
                    super.onRequestSucceeded(response, "");
                } else {
                    // An empty reply on page 1 means there are no messages at all and shows the
                    // empty view. On a later page it only marks the end.
                    if (page == 1) {
                        progressView.showEmpty("目前没有系统消息", R.mipmap.gz_ico_nquestion);
                    } else {
                        lastPage = true;
                        showToast("当前已是最后一页");
                    }
                }
            } else {
                // A failure on page 1 replaces the list with a tap-to-retry message, handled by
                // onRetryClick. Later pages only toast and keep the rows already loaded.
                if (page == 1) {
                    progressView.showMessage(true, "获取数据失败，点击重试");
                } else {
                    showToastRes(R.string.gz_load_error);
                }
            }
        }
    }

    @Override
    protected void onRequestError(String msg, String url) {
        super.onRequestError(msg, url);
        // Uses the same page-1 versus later-page split as a non-200 reply in onRequestSucceeded.
        if (page == 1) {
            progressView.showMessage(true, "获取数据失败，点击重试");
        } else {
            showToastRes(R.string.gz_load_error);
        }
    }

    @Override
    public void onRetryClick() {
        // Full reset. It also runs from onResume, so the list reloads from page 1 whenever the
        // screen comes back to the front.
        progressView.reset();
        page = 1;
        lastPage = false;
        messages.clear();
        adapter.notifyDataSetChanged();
        requestMessages();
    }

    /**
     * Row adapter over the activity's messages list. Besides binding text, each row wires swipe
     * delete, long-press delete and tap-to-open.
     */
    class MessageAdapter extends SwipeDeleteAdapter {
        /**
         * Holds the holder of the row bound most recently, reassigned on every getView call.
         */
        MessageViewHolder holder;
        public MessageAdapter(List mDatas, Context context) {
            super(mDatas, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their holder as the view tag, so inflation and findViewById run
            // only for new rows.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gz_message_item_total, null);
            }
            holder = getHolder(convertView);
            // The swipe is closed on every bind so a recycled row never shows the previous item's
            // open delete action.
            holder.swipeView.setOnSwipeStatusChangeListener(MessageListActivity.this);
            holder.swipeView.close();

            final MessageBean item = messages.get(position);
            String time = "";
            // add_time is parsed as epoch digits for relative formatting. A non-numeric value is
            // shown raw, and an empty result becomes a single space.
            try {
                time = TimeFormatUtil.formatRelative(Long.parseLong(item.add_time), null);
            } catch (NumberFormatException e) {
                time = item.add_time;
            }
            time = TextUtils.isEmpty(time) ? " " : time;
            holder.timeView.setText(time);
            holder.contentTextView.setVisibility(View.GONE);
            holder.titleView.setText(item.content);
            context.getResources();
            // is_read 0 shows the unread marker. INVISIBLE rather than GONE keeps the marker's
            // space, so the row layout stays the same either way.
            if (item.is_read == 0) {
                holder.readStateView.setVisibility(View.VISIBLE);
            } else {
                holder.readStateView.setVisibility(View.INVISIBLE);
            }
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteMessage(messages.get(position), true);
                }
            });
            // Long press closes any open swipe rows and offers the same delete through a confirm
            // popup. Returning true consumes the press, so the tap listener below does not also
            // fire.
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    closeOtherSwipeViews();
                    new DeletePopupWindow(MessageListActivity.this, v).setOnDeleteListener(new DeletePopupWindow.OnDeleteListener() {
                        @Override
                        public void onConfirm() {
                            deleteMessage(messages.get(position), true);
                        }
                    });
                    return true;
                }
            });
            holder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeViews.size()>0){
                        closeOtherSwipeViews();
                    }
                    // The read state is sent to the server without waiting and set locally at
                    // once, so the unread marker disappears on the redrawn row.
                    final MessageBean messageBean = messages.get(position);
                    markAsRead(MessageListActivity.this, messageBean.message_id);
                    messageBean.is_read = 1;
                    adapter.notifyDataSetChanged();
                    Intent intent = null;
                    // Type 1 opens the detail screen with the content and the formatted time. Type
                    // 3 compares version_id with the installed app and either starts the updater
                    // or toasts, opening no screen. Any other type opens QuestionActivity.
                    if (messageBean.type == 1) {
                        intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
                        intent.putExtra(MessageDetailActivity.EXTRA_CONTENT, messageBean.content);
                        intent.putExtra(MessageDetailActivity.EXTRA_TIME, TimeFormatUtil.formatTime(messageBean.add_time));
                    } else if (messageBean.type== 3) {
                        if (AppUtil.isNewerVersion(MessageListActivity.this, messageBean.version_id)) {
                            new AppUpdater(MessageListActivity.this).checkUpdate();
                        } else {
                            showToast("当前已是最新版本");
                        }
                    }else {
                        intent = new Intent(MessageListActivity.this, QuestionActivity.class);
                    }
                    // intent stays null only in the type 3 branch.
                    if (intent != null) {
                        startActivity(intent);
                    }

                }
            });
            return convertView;
        }

        /**
         * Reuses the holder stored in the view tag, creating and tagging one on first use.
         */
        public MessageViewHolder getHolder(View convertView) {
            MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new MessageViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        /**
         * Adds this layout's views to the swipe fields inherited from SwipeHolder. contentTextView
         * is looked up here, but getView always hides it.
         */
        class MessageViewHolder extends SwipeHolder {
            TextView timeView, contentTextView, titleView;
            ImageView readStateView;
            LinearLayout messageLayout;

            public MessageViewHolder(View convertView) {
                super(convertView);
                this.timeView = (TextView) convertView.findViewById(R.id.time_tv);
                this.contentTextView = (TextView) convertView.findViewById(R.id.content_tv);
                this.readStateView = (ImageView) convertView.findViewById(R.id.read_state_iv);
                this.titleView = (TextView) convertView.findViewById(R.id.title_tv);
                this.messageLayout = (LinearLayout) convertView.findViewById(R.id.message_ly);
            }

        }

    }

    /**
     * Deletes one message on the server. On a 200 reply the same bean object is removed from
     * messages and RESULT_OK is set. The showToast flag governs only the success and failure
     * toasts, since the in-progress toast always shows.
     */
    private void deleteMessage(final MessageBean messageBean, final boolean showToast) {
        progressDialog.show();
        showToast("正在删除");
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", getLoginUserId());
        params.put("token", AppUtil.buildSignWithUser(MessageListActivity.this));
        params.put("message_id", messageBean.message_id);
        // Sent with Volley directly rather than through sendRequest, so its reply never reaches
        // onRequestSucceeded. The params become the POST form body through getParams.
        StringRequest request = new StringRequest(Request.Method.POST, "http://api.example/AppApi/api1_5/UCenter/deleteMessage", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // An empty response toasts a failure. A non-empty one with another code leaves the
                // list as it is.
                if (StringUtils.isNotEmpty(response)) {
                    BaseBean deleteMessage = JSONHelper.getObject(response, BaseBean.class);
                    if (deleteMessage != null && deleteMessage.getCode() == 200) {
                        messages.remove(messageBean);
                        adapter.notifyDataSetChanged();
                        if (showToast) {
                            showToast("删除成功");
                        }
                        // Lets whoever started this activity for a result see that a message was
                        // deleted.
                        setResult(RESULT_OK);
                    }
                } else {
                    if (showToast) {
                        ToastUtil.showToast(context, "删除失败，请稍候重试");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showToast) {
                    showToast("删除失败，请稍候重试");
                }
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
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

    // Reports the message as read to the server; the result is ignored.
    public static void markAsRead(Context context, String messageId) {
        // Static and taking any Context, so the user id comes from AppUtil.getUserId rather than
        // the activity's getLoginUserId.
        final Map<String, String> params = new HashMap<>();
        params.put("user_id", AppUtil.getUserId(context));
        params.put("token", AppUtil.buildSignWithUser(context));
        params.put("message_id", messageId);
        StringRequest request = new StringRequest(Request.Method.POST, "http://api.example/AppApi/api1_5/UCenter/readMessage", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        JKApplication.getFileRequestQueue().add(request);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. That first run is
        // what loads the list initially.
        onRetryClick();

    }
}
