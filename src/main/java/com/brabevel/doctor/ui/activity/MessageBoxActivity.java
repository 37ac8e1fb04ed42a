/*
 * Shows a pull-to-refresh list with one summary row per message category, each row carrying the
 * newest item of that category. loadMessages clears the groupedMessages array and starts a
 * background thread that requests the group summaries, binds vendor data to the locally cached
 * chat messages, and requests new notices. Each response writes lists into groupedMessages keyed
 * by message type. refreshList then takes one row per type in a fixed type order, sorts the rows
 * newest first and copies them into commonBeans, the list the adapter draws. Removals from the
 * adapter callback or from EventBus events edit the same array and rebuild the list; open swipe
 * rows are tracked so that only one stays open.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.jk360.android.core.http.callback.HttpCallback;
import com.brabevel.common.logic.LoginApi;
import com.brabevel.common.login.util.MyProgressDialog;
import com.brabevel.common.network.ResponseListener;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.adapter.MessageBoxAdapter;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.bean.MessageBoxBean;
import com.brabevel.doctor.bean.MessageBoxCommonBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.base.BasePullToListViewActivity;
import com.brabevel.doctor.ui.widget.MessageDotView;
import com.brabevel.doctor.ui.widget.SwipeView;
import com.brabevel.doctor.ui.widget.jazzylistview.JazzyListView;
import com.brabevel.doctor.ui.widget.jazzylistview.effects.FadeEffect;
import com.brabevel.doctor.ui.widget.listview.PullToRefreshBase;
import com.brabevel.doctor.utils.NetworkUtils;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.TimeFormatUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.mall.bean.eventbus.XNMessage;
import com.brabevel.mall.bean.eventbus.XNMessageList;
import com.brabevel.mall.bean.eventbus.XNMessageManager;
import com.brabevel.mall.bean.xnmessage.VenderInfos;
import com.brabevel.mall.util.JsonUtils;
import com.brabevel.mall.util.SharedPrefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public class MessageBoxActivity extends BasePullToListViewActivity implements SwipeView.SwipeListener {

    private final boolean enabled = false;

    /**
     * Shown in onCreate and dismissed when a request succeeds or fails; the adapter receives the
     * same instance.
     */
    private MyProgressDialog progressDialog4;

    private MessageBoxAdapter adapter;

    /**
     * Written by loadVendorInfos and read in onRequestSucceededWithParams to decide whether a
     * vendor-info response also rebuilds the list.
     */
    private boolean autoRefresh = false;

    public Context context;

    /**
     * Read in onBackPressed to decide whether the main screen must be started.
     */
    private boolean fromPush = false;

    /**
     * Cached chat messages from XNMessageManager, reloaded in onCreate, in loadVendorInfos and by
     * the event handler; row removals edit this list in place.
     */
    private XNMessageList messageList;

    /**
     * venderInfos url
     */
    private String venderInfosUrl = ApiHelper.getMethodUrl("xiaoneng.venderInfos");
    /**
     * 标记滑动ItemView的集合
     */
    private ArrayList<SwipeView> swipeViews = new ArrayList<SwipeView>();

	/**
	 * The list instance handed to the adapter; refreshList clears and refills it instead of
	 * replacing it, so the adapter keeps seeing the current rows.
	 */
	private List<MessageBoxCommonBean> commonBeans = new ArrayList<>();

	/**
	 * Message type to its list of beans; the type-5 list starts with a header bean of item type 0,
	 * followed by item-type-1 rows, which are the only ones refreshList picks.
	 */
	private SparseArray<List<MessageBoxCommonBean>> groupedMessages = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        MessageDotView.setRead(true);

        context = this;

        setTitle("");
        getHeadBar().setRightText(getString(R.string.real_all), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });


        try {
            // A missing extra or any exception while reading it leaves fromPush false.
            if (getIntent().hasExtra("is from push")) {
                fromPush = getIntent().getBooleanExtra("is from push", false);
            }
        } catch (Exception e) {
        }

        headBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getListView().setOnTouchListener(new View.OnTouchListener() {
            // Set back to true on up or cancel, so swipe rows are closed once per gesture, on its
            // first move.
            boolean firstMove = true;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        firstMove = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (firstMove) {
                            closeOpenSwipes();
                            firstMove = false;
                        }
                        break;
                }
                // Returning false leaves the event to the list, so scrolling still works.
                return false;
            }
        });

        progressDialog4 = MyProgressDialog.show(this);

        progressDialog4.show();
        JazzyListView list = (JazzyListView) getListView();
        list.setTransitionEffect(new FadeEffect());

        // The adapter gets commonBeans by reference; refreshList fills it later.
        adapter = new MessageBoxAdapter(this, commonBeans, progressDialog4);
        adapter.setCallback(new OnItemActionListener() {

            @Override
            public void onItemAction(MessageBoxCommonBean bean) {
                // Type-5 rows are chat rows backed by an XNMessage: it is dropped from the cached
                // list, the list is saved, and the row is removed from group 5. Any other row is
                // removed from its group and a full reload follows.
                if (bean != null && bean.getMessageType() == 5) {
                    messageList.getMessages().remove(bean.getXnMessage());
                    SharedPrefs.putValue(MessageBoxActivity.this, "", ApiHelper.toJson(messageList));
                    removeMessage(bean.getXnMessage());
                } else {
                    removeCommonBean(bean);
                    loadMessages();
                }
            }

        });
        pullToRefreshListView.setAdapter(adapter);


        // Loaded before the first loadMessages so the item callback has a list to remove from.
        messageList = XNMessageManager.getInstance().getMessageList(this);

        loadMessages();
    }

    // Sends the request for the header button and reloads the list on success.
    private void markAllRead() {
        LoginApi api = new LoginApi();
        api.markMessagesRead(new HttpCallback(this) {
            @Override
            public void onSuccess(Object o) {
                onSuccessBean((BaseBean) o);
            }

            // Runs the base success handling first, then reloads so that rows reflect the read
            // state.
            public void onSuccessBean(BaseBean message) {
                super.onSuccess(message);
                loadMessages();
            }

            @Override
            public boolean isShowNotice() {
                return false;
            }
        });

    }

    @Override
    protected boolean isPullDownEnabled() {
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);

        loadMessages();
    }

    /**
     * Loads the message groups, vendor infos and new messages in a background thread.
     */
    public synchronized void loadMessages() {
        // Falls back to the current time when no value is stored; parseMessageGroups stores a new
        // value after each successful group response.
        String lastTime = (String) PreferenceUtils.getPreference(this, "message_box_last_time",
                TimeFormatUtil.currentDateTime());

        Map<String, String> messageBoxInfoParams = ApiHelper.getParams("messagebox.messageGroupInfo");
        messageBoxInfoParams.put("method", "messagebox.messageGroupInfo");
        messageBoxInfoParams.put("lastTime", lastTime);

        // The groups are read and written on the UI thread only; the thread below restores them there.
        SparseArray<List<MessageBoxCommonBean>> temp = groupedMessages.clone();
        // Cleared before the thread starts so the new responses fill an empty array; temp keeps
        // the old groups for the error path below.
        groupedMessages.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                boolean errorOccurred = false;
                // Only shows a toast when offline; the requests below are still sent.
                checkNetwork();

                try {
                    // The URL is built with buildUrl so that onRequestSucceededWithParams can
                    // rebuild the same string from the params and route the response to
                    // parseMessageGroups.
                    sendRequest(0, buildUrl(ApiHelper.getApiControlUrl(), messageBoxInfoParams), messageBoxInfoParams);
                    // Blocks this thread until the vendor response arrives, because
                    // requestAndNotify waits on a future; the new-list request is sent only after
                    // it.
                    loadVendorInfos(false);

                    Map<String, String> messageNewList = ApiHelper.getParams("messagebox.messageNewList");
                    postRequest(messageNewList, new BaseActivity.ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            parseNewMessages(result);
                        }
                    });
                } catch (InterruptedException e) {
                    // Both exceptions come from the future that loadVendorInfos waits on.
                    errorOccurred = true;
                } catch (ExecutionException e) {
                    errorOccurred = true;
                }

                // Restore the previous groups if a request failed
                if (errorOccurred) {
                    runOnUiThread(() -> {
                        groupedMessages = null;
                        groupedMessages = temp.clone();
                    });
                }
            }
        }).start();

    }

    // Binds vendor infos for the cached XN messages; refreshes the list if refresh is true.
    private void loadVendorInfos(boolean refresh) throws InterruptedException, ExecutionException {
        // Stored for onRequestSucceededWithParams; the listener below uses the parameter itself.
        autoRefresh = refresh;

        messageList = XNMessageManager.getInstance().getMessageList(this);
        // With cached messages, vendor data is requested for them; otherwise the vendor group is
        // rebuilt from null on the UI thread.
        if (messageList != null && messageList.getMessages() != null && messageList.getMessages().size() > 0) {

            Map<String, String> venderParams = ApiHelper.getParams("xiaoneng.venderInfos");
            // Setting ids joined by commas: ids 10 and 12 give "10,12," and the cut at the last
            // comma leaves "10,12".
            String ids = "";
            for (XNMessage xnMessage : messageList.getMessages()) {
                ids += xnMessage.getSettingId() + ",";
            }
            ids = ids.substring(0, ids.lastIndexOf(","));
            venderParams.put("settingIds", ids);

            // Waits for the response on the calling thread, then runs the listener on the UI
            // thread, where bindVenderInfos writes group 5.
            requestAndNotify(venderInfosUrl, venderParams, new ResponseListener<String>() {
                @Override
                public void onResponse(String xnImageUrl, boolean isCancelled) {
                    VenderInfos venderInfos = ApiHelper.parseJson(xnImageUrl, VenderInfos.class);
                    bindVenderInfos(venderInfos);

                    if (refresh)
                        refreshList();
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    bindVenderInfos(null);

                    if (refresh)
                        refreshList();
                }
            });
        }


    }

    @Override
    protected void onRequestSucceededWithParams(String responseString, String url,
                                             Map<String, String> requestParams) {
        super.onRequestSucceededWithParams(responseString, url, requestParams);

        // Responses are told apart by rebuilding each request URL from the same params and
        // comparing strings.
        if (url.equals(buildUrl(ApiHelper.getMethodUrl("xiaoneng.venderInfos"), requestParams))) {
            VenderInfos venderInfos = ApiHelper.parseJson(responseString, VenderInfos.class);
            bindVenderInfos(venderInfos);

            if (autoRefresh)
                refreshList();
        }

        if (url.equals(buildUrl(ApiHelper.getApiControlUrl(), requestParams))) {
            parseMessageGroups(responseString);
        }

        // Every successful response rebuilds the list and dismisses the dialog, whichever request
        // it answers.
        onLoadDelayedComplete();
        refreshList();

        progressDialog4.dismiss();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRequestErrorWithParams(String msg, String url,
                                                  Map<String, String> requestParams) {
        // Only the dialog is dismissed; groupedMessages keeps whatever was written so far.
        super.onRequestErrorWithParams(msg, url, requestParams);
        progressDialog4.dismiss();
    }

    // Parses the message group response into groupedMessages.
    private void parseMessageGroups(String responseString) {

        MessageBoxBean bean = MessageBoxBean.fromJson(responseString);
        // The status code is compared as a string; only a "200" response moves the stored last
        // time forward.
        if (bean != null && bean.getStatuscode().equals("200")) {

            PreferenceUtils.putPreference(this, "message_box_last_time", TimeFormatUtil.currentDateTime());
            MessageBoxBean.DataEntity data = bean.getData();
            if (data != null) {
                List<MessageBoxBean.DataEntity.MessageGroupInfoEntity> infos = data.getMessageGroupInfo();
                if (infos != null && infos.size() != 0) {
                    for (MessageBoxBean.DataEntity.MessageGroupInfoEntity messageInfo : infos) {
                        if (messageInfo != null) {
                            int messageType = messageInfo.getMessageType();
                            MessageBoxBean.DataEntity.MessageGroupInfoEntity.FirstMessageEntity firstMessageEntity = messageInfo
                                    .getFirstMessage();

                            // A fresh list per group holding at most one row, the group's first
                            // message.
                            List<MessageBoxCommonBean> commen = new ArrayList<>();
                            if (firstMessageEntity != null) {
                                MessageBoxBean.DataEntity.MessageGroupInfoEntity.FirstMessageEntity.MessageParamterEntity messageParamterEntity = firstMessageEntity.getMessageParamter();

                                // An empty relative time becomes a single space.
                                String time = TimeFormatUtil.formatRelative(0L, firstMessageEntity.getSendTime());
                                if (TextUtils.isEmpty(time)) {
                                    time = " ";
                                }

                                MessageBoxCommonBean c = new MessageBoxCommonBean();
                                c.setId(firstMessageEntity.getId());
                                c.setTitle(firstMessageEntity.getTitle());
                                c.setContent(firstMessageEntity.getContent());
                                c.setMessageType(messageType);
                                // Item type 1 marks the row that refreshList chooses for this
                                // type.
                                c.setItemType(1);
                                // Parameter type and name stay null when the message has no
                                // parameter entity.
                                c.setParamterType(messageParamterEntity == null ? null : messageParamterEntity.getType());
                                c.setParamterName(messageParamterEntity == null ? null : messageParamterEntity.getName());
                                c.setTime(time);
                                c.setTimeStamp(TimeFormatUtil.parseDateTime(firstMessageEntity.getSendTime()));
                                commen.add(c);
                            } else {
                                // With shouldShowEmpty returning false, the list stays empty here.
                                addPlaceholder(messageType, commen);
                            }
                            // Replaces any earlier list for this type.
                            groupedMessages.put(messageType, commen);

                        }
                    }
                }

            }
        }

    }

    /**
     * Rebuilds group 5 from the cached chat messages: a header bean first, then one row per
     * non-null message, with the vendor logo and name copied onto each message whose setting id
     * matches. Without vendor data, the header is followed only by the placeholder step, which
     * with shouldShowEmpty returning false clears the list and leaves group 5 empty.
     */
    private void bindVenderInfos(VenderInfos venderInfos) {

        MessageBoxCommonBean norm = new MessageBoxCommonBean();
        norm.setItemType(0);
        norm.setMessageType(5);

        List<MessageBoxCommonBean> commen = new ArrayList<>();
        commen.add(norm);

        if (venderInfos == null || venderInfos.getData() == null || venderInfos.getData().getVenderInfos() == null) {
            addPlaceholder(5, commen);
            groupedMessages.put(5, commen);
            return;
        }
        List<VenderInfos.Ves> list = venderInfos.getData().getVenderInfos();
        XNMessageList messageList = XNMessageManager.getInstance().getMessageList(this);
        int countNull = 0;
        // Each null entry counts toward countNull instead of producing a row.
        for (int i = 0; i < messageList.getMessages().size(); i++) {
            XNMessage xnMessage = messageList.getMessages().get(i);

            if (xnMessage != null) {

                for (VenderInfos.Ves vender : list) {

                    // The first vendor with an equal setting id wins; the rest are not checked.
                    if (vender.getSettingId().equals(xnMessage.getSettingId())) {
                        xnMessage.setSellerImage(vender.getVenderInfo().getVenderLogo());
                        xnMessage.setSettingName(vender.getVenderInfo().getVenderName());
                        break;
                    }
                }

                String settingName = xnMessage.getSettingName();
                String time = TimeFormatUtil.formatRelative(0L, xnMessage.getTime());
                // A missing vendor name becomes an empty title, and an empty time becomes a single
                // space.
                if (TextUtils.isEmpty(settingName))
                    settingName = "";
                if (TextUtils.isEmpty(time))
                    time = " ";

                MessageBoxCommonBean c = new MessageBoxCommonBean();
                c.setContent(xnMessage.getContent());
                c.setMessageType(5);
                c.setTime(time);
                c.setTimeStamp(TimeFormatUtil.parseDateTime(xnMessage.getTime()));
                c.setItemType(1);
                c.setTitle(settingName);

                c.setXnSellerImage(xnMessage.getSellerImage());
                c.setXnSettingId(xnMessage.getSettingId());
                c.setXnMessage(xnMessage);
                commen.add(c);

            } else {
                countNull++;
            }

        }

        // Also true for an empty cached list, since 0 equals 0.
        if (messageList.getMessages().size() == countNull) {
            addPlaceholder(5, commen);
        }

        groupedMessages.put(5, commen);

        // Saves the cached list back with the vendor images and names set above.
        XNMessageManager.getInstance().setMessageList(this, messageList);
    }

    /**
     * Keeps notices of type 1 as group 8 and of type 2 as group 7, skipping other types and blank
     * content. Each kept notice replaces its group with a single row, so a later notice of the
     * same type overwrites an earlier one.
     */
    private void parseNewMessages(String responseString) {
        JSONObject jsonObject = JsonUtils.parseObject(responseString);
        JSONObject data = JsonUtils.getObject(jsonObject, "data");
        List<JSONObject> newMessages = JsonUtils.getObjectList(data, "messageInfo");

        if (newMessages == null || newMessages.isEmpty()) {
            return;
        }

        for (JSONObject json : newMessages) {
            int ctrl = JsonUtils.getInt(json, "type");

            int newGroup = -1;
            switch (ctrl) {
                case 1:
                    newGroup = 8;
                    break;
                case 2:
                    newGroup = 7;
                    break;
            }

            if (newGroup == -1) {
                continue;
            }

            String msgContent = JsonUtils.getString(json, "content");
            if (msgContent == null || msgContent.trim().length() == 0) {
                continue;
            }

            String t = JsonUtils.getString(json, "time");
            String time = TimeFormatUtil.formatRelative(0L, t);

            List<MessageBoxCommonBean> messages = new ArrayList<>();
            MessageBoxCommonBean newMessage = new MessageBoxCommonBean();
            newMessage.setContent(msgContent);
            newMessage.setTime(time);
            newMessage.setMessageType(newGroup);
            newMessage.setItemType(1);
            messages.add(newMessage);
            groupedMessages.put(newGroup, messages);
        }

        refreshList();
    }


    /**
     * Called by EventBus on the main thread. One branch reloads the cached chat messages and
     * fetches vendor data on a new thread with refresh on, since requestAndNotify blocks; the
     * other removes the event's message from the cached list and from group 5.
     */
    public void onEventMainThread(EventBusBean eventBusBean) {
        if (eventBusBean != null) {

            if ("".equals(eventBusBean.getINDENTIFY())) {
                messageList = XNMessageManager.getInstance().getMessageList(this);
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            loadVendorInfos(true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }

                };
                thread.start();
                MessageDotView.update(this, false);
            } else if ("".equals(eventBusBean.getINDENTIFY())) {
                messageList.getMessages().remove(eventBusBean.getData());
                removeMessage((XNMessage) eventBusBean.getData());
            }
        }
    }

    /**
     * Finds the bean by identity, not by equals, so only the exact instance from the group is
     * removed.
     */
    private void removeCommonBean(MessageBoxCommonBean bean) {
        if (bean != null && groupedMessages.get(bean.getMessageType()) != null) {

            int messageType = bean.getMessageType();
            List<MessageBoxCommonBean> messageBoxCommonBeans = groupedMessages.get(bean.getMessageType());
            for (int i = 0; i < messageBoxCommonBeans.size(); i++) {
                MessageBoxCommonBean bb = messageBoxCommonBeans.get(i);
                if (bb != null && bb == bean) {
                    messageBoxCommonBeans.remove(bb);
                    break;
                }
            }

            // With one bean left, the placeholder step runs; with shouldShowEmpty returning false
            // it empties the list.
            if (messageBoxCommonBeans.size() == 1) {
                addPlaceholder(messageType, messageBoxCommonBeans);
            }

            groupedMessages.put(messageType, messageBoxCommonBeans);
            refreshList();
        }
    }

    private void removeMessage(XNMessage message) {
        // Group 5 holds the header bean plus chat rows; a size of 1 after removal means only the
        // header remains.
        List<MessageBoxCommonBean> messageBoxCommonBeans = groupedMessages.get(5);
        if (messageBoxCommonBeans != null) {
            for (int i = 0; i < messageBoxCommonBeans.size(); i++) {
                MessageBoxCommonBean b = messageBoxCommonBeans.get(i);
                if (b != null) {
                    XNMessage xnMessage = b.getXnMessage();
                    if (xnMessage != null && xnMessage == message) {
                        messageBoxCommonBeans.remove(b);
                        break;
                    }
                }
            }

            if (messageBoxCommonBeans.size() == 1) {
                addPlaceholder(5, messageBoxCommonBeans);
            }

            groupedMessages.put(5, messageBoxCommonBeans);

            refreshList();
        }
    }

    /**
     * 根据响应获取的数据刷新列表
     */
    private void refreshList() {
        commonBeans.clear();

        // Fixed type order; each type contributes exactly one row to the list.
        int[] orderType = new int[]{MessageBoxAdapter.TYPE_ACCOUNT, MessageBoxAdapter.TYPE_LOGISTICS,
                MessageBoxAdapter.TYPE_PROMOTION, MessageBoxAdapter.TYPE_CUSTOMER_SERVICE, MessageBoxAdapter.TYPE_ARRIVED,
                MessageBoxAdapter.TYPE_CONSULT, MessageBoxAdapter.TYPE_SYSTEM};

        List<MessageBoxCommonBean> commen = new ArrayList<>();
        for (int i = 0; i < orderType.length; i++) {
            int type = orderType[i];
            MessageBoxCommonBean temp = null;

            // This local list shadows the field; only the group's list is read here.
            List<MessageBoxCommonBean> commonBeans = groupedMessages.get(type);
            if (commonBeans != null) {
                for (MessageBoxCommonBean c : commonBeans) {
                    // The last item-type-1 bean in the group is kept, so the header bean of group
                    // 5 is never chosen.
                    if (c.getItemType() == 1) {
                        temp = c;
                    }
                }

            }

            // A type with no rows still gets an empty row of its type.
            if (temp == null) {
                temp = new MessageBoxCommonBean();
                temp.setMessageType(type);
                temp.setEmptyItem(true);
                temp.setItemType(1);
            }

            commen.add(temp);
        }

        // Collections.sort is stable, so rows with equal timestamps keep the order of orderType.
        sortMessageByTime(commen);

        commonBeans.addAll(commen);

        adapter.notifyDataSetChanged();

    }

    private void sortMessageByTime(List<MessageBoxCommonBean> commen) {

        Collections.sort(commen, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByTime((MessageBoxCommonBean) lhs, (MessageBoxCommonBean) rhs);

            }

            public int compareByTime(MessageBoxCommonBean lhs, MessageBoxCommonBean rhs) {
                // rhs before lhs gives descending order: timestamps 2000 and 1000 put the 2000 row
                // first.
                return Long.compare(rhs.getTimeStamp(), lhs.getTimeStamp()); // 降序

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opened from a push while the main screen is not active, back starts it, so leaving this
        // screen lands on the main screen.
        if (fromPush && !MainActivity.isActive) {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    @Override
    public void onSwipeOpen(SwipeView item) {
        // Opening a row closes every other tracked row, so at most one stays open.
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i) != item) {
                swipeViews.get(i).close();
            }
        }
        if (!swipeViews.contains(item)) {
            swipeViews.add(item);
        }
    }

    @Override
    public void onSwipeRelease(SwipeView item) {
        // A released row is no longer tracked and so is not closed by later swipes or list moves.
        swipeViews.remove(item);
    }

    @Override
    public void onSwipeStart(SwipeView item) {
        if (!swipeViews.contains(item)) {
            swipeViews.add(item);
        }
    }

    /**
     * 关闭所有open状态的ItemView
     */
    public void closeOpenSwipes() {
        for (int i = 0; i < swipeViews.size(); i++) {
            // Only rows not already closed are closed.
            if (swipeViews.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeViews.get(i).close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 22 with RESULT_OK reloads all groups.
            if (requestCode == 22) {
                this.loadMessages();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a Volley string request and blocks until it completes, so it must run off the UI
     * thread, as in loadMessages and the event handler. The listener runs on the UI thread with an
     * empty string in place of a null result; the raw result is returned.
     */
    private String requestAndNotify(String url, Map<String, String> requestParams, ResponseListener listener)
            throws InterruptedException, ExecutionException {
        // The second argument tells buildQueryString whether the URL already holds a '?'.
        url = url + buildQueryString(requestParams, url.indexOf("?") != -1);
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest myReq = new StringRequest(url, future, future);
        JKApplication.getRequestQueue().add(myReq);
        final String result = future.get();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result != null ? result : "", false);
            }
        });

        return result;
    }

    /**
     * Adds an empty item for the given message type if empty items are shown, otherwise clears the list.
     *
     * @param messageType  the messageType to handle
     * @param messageBoxes the list to add to
     */
    private void addPlaceholder(int messageType, List<MessageBoxCommonBean> messageBoxes) {
        // With shouldShowEmpty returning false, every call clears the list, including any header
        // bean.
        if (shouldShowEmpty()) {
            messageBoxes.add(createEmptyItem(messageType));
        } else {
            messageBoxes.clear();
        }
    }

    private MessageBoxCommonBean createEmptyItem(int messageType) {
        MessageBoxCommonBean temp = new MessageBoxCommonBean();
        temp.setItemType(1);
        temp.setEmptyItem(true);
        temp.setMessageType(messageType);
        return temp;
    }

    /**
     * @return if to show empty prompt.
     */
    private boolean shouldShowEmpty() {
        return false;
    }

    /**
     * Callback the adapter uses to report a row action; the activity's implementation removes that
     * row.
     */
    public interface OnItemActionListener {

        void onItemAction(MessageBoxCommonBean bean);
    }

    private void checkNetwork() {
        // Posted to the UI thread because callers run on a background thread.
        runOnUiThread(() -> {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showToast("当前网络已断开，请先检查您的网络设置");
            }
        });
    }

    /**
     * Used both to send the group request and to recognize its response, so both sides must build
     * the URL the same way.
     */
    private String buildUrl(String apiControlUrl, Map<String, String> requestParams) {
        apiControlUrl = apiControlUrl + buildQueryString(requestParams, apiControlUrl.indexOf("?") != -1);
        return apiControlUrl;
    }
}
