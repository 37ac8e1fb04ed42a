/*
 * Shows the user's messages in a pull-to-refresh list, ten per page. curPage, isEnd and
 * messageList hold the paging state. Pulling down, tapping retry and every onResume reset that
 * state and reload page 1, while pulling up loads the next page until an empty page marks the end.
 * Replies are matched by URL, so the mark-as-read POST sent on each tap is ignored by both
 * handlers. Tapping a message opens its detail for type 1 and QuestionActivity otherwise.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.MessageAdapter;
import com.brabevel.doctor.bean.MessageBean;
import com.brabevel.doctor.ui.base.BasePullToListViewWithProgressActivity;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.TimeFormateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面
 */
public class MessageActivity extends BasePullToListViewWithProgressActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private Context context;

    private MessageAdapter adapter;
    /**
     * This is the page to request next. It advances only after a non-empty page, so a failed page
     * is requested again on the next pull.
     */
    private int curPage = 1;
    /**
     * Set when a page after the first comes back empty; pull-up then sends no more requests.
     */
    private boolean isEnd = false;
    private List<MessageBean> messageList = new ArrayList<MessageBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    protected void initView() {
        setTitle("消息");
        listView = getListView();
        adapter = new MessageAdapter(messageList, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // BOTH enables pull-down refresh and pull-up paging.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        curPage = 1;
        isEnd = false;
        // The list is cleared before the request so the reloaded page 1 is not appended to the old
        // rows.
        messageList.clear();
        getMessageList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Past the end no request is sent, so the loading indicator has to be completed here.
        if (isEnd) {
            showToast("当前已是最后一页");
            onLoadDelayedComplete();
        } else {
            getMessageList();
        }
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", getLegacyUserId());
        params.addQueryStringParameter("page", String.valueOf(curPage));
        params.addQueryStringParameter("row", "10");
        params.addQueryStringParameter("token",
                CommonUtil.getUserToken(context));
        sendHttpRequest(HttpRequest.HttpMethod.GET, "http://app.example/AppApi/api/UCenter/messageList", params, "");
    }

    @Override
    protected void readSuccess(String result, String url) {

        LogUtils.i("消息列表：" + result);

        if (url.equals("http://app.example/AppApi/api/UCenter/messageList")) {
            MessageBean bean = JSONHelper.getObject(result, MessageBean.class);

            super.readSuccess(result, url);

            if (bean != null && bean.getCode() == 200) { // 请求成功
                // For example, after pages 1 and 2 load, curPage is 3. An empty page 3 sets isEnd,
                // while an empty first page shows the no-data view instead.
                if (!bean.data.isEmpty()) {
                    messageList.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    curPage++;
                    super.readSuccess(result, "");
                } else { // 没有更多了
                    if (curPage == 1) {
                        progressView.showNoData("您还没有收到任何消息",
                                R.drawable.icon_wxx);
                    } else {
                        isEnd = true;
                        showToast("当前已是最后一页");
                    }
                }
            } else { // 请求失败
                // On page 1 a failure shows a retry view, whose click reaches onRefreshClick.
                // Later pages only show a toast and keep the rows already shown.
                if (curPage == 1) {
                    progressView.setProgress(true, "获取数据失败，点击重试");
                } else {
                    showToastRes(R.string.load_error);
                }
            }
        }
    }

    @Override
    protected void readError(HttpException exception, String url) {
        if (url.equals("http://app.example/AppApi/api/UCenter/messageList")) {
            super.readError(exception, url);
            if (curPage == 1) {
                progressView.setProgress(true, "获取数据失败，点击重试");
            } else {
                showToastRes(R.string.load_error);
            }
        }
    }

    @Override
    public void onRefreshClick() {
        progressView.reset();
        curPage = 1;
        isEnd = false;
        messageList.clear();
        getMessageList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position is shifted by one to get the messageList index, so list position 1 maps to
        // the first message.
        MessageBean bean = messageList.get(position - 1);
        // The read notice is sent without waiting for its reply, before the next screen opens.
        sendReadMessage(bean);
        Intent intent;
        if (bean.type == 1) {
            intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra(MessageDetailActivity.MESSAGE_CONTENT, bean.content);
            intent.putExtra(MessageDetailActivity.MESSAGE_TIME, TimeFormateUtils.formatToFull(bean.add_time));
        } else {
            intent = new Intent(this, QuestionActivity.class);
        }
        startActivity(intent);
    }

    /***
     * 发送消息已读取命令
     */
    private void sendReadMessage(MessageBean bean) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", getLegacyUserId());
        params.addBodyParameter("token",
                CommonUtil.getUserToken(this));
        params.addBodyParameter("message_id", bean.id);
        sendHttpRequest(HttpRequest.HttpMethod.POST, "http://app.example/AppApi/api/UCenter/readMessage", params, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from page 1 each time the screen returns to the foreground, which
        // also performs the first load.
        onRefreshClick();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
