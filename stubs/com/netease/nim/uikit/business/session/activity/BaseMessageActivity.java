// Stand-in for the NetEase NIM UI kit's BaseMessageActivity (com.netease.nim.uikit.business.session.activity): a chat
// screen. It lists the conversation's messages kept by the IM, sends what is typed, and shows messages as they
// arrive. Built in code: a tool bar (app_bar_layout, which the host may replace), the message list, a text box and
// a send button. The kit's panels for pictures, voice and custom actions are not rebuilt.
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMessageActivity extends UI {

    public static final String EXTRA_ACCOUNT = "account";

    protected String sessionId;
    private final List<IMMessage> messages = new ArrayList<IMMessage>();
    private MessageListAdapter adapter;
    private EditText editText;

    private final Observer<List<IMMessage>> incomingObserver = incoming -> {
        for (IMMessage message : incoming) {
            if (message.getSessionType() == getSessionType() && message.getSessionId().equals(sessionId)) {
                reloadMessages();
                return;
            }
        }
    };

    protected abstract SessionTypeEnum getSessionType();

    /** The screen's content; the P2P screen lets the host wrap it. */
    protected View wrapContent(View content) {
        return content;
    }

    protected Map<String, Object> getExtension() {
        return new HashMap<String, Object>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolBar = new LinearLayout(this);
        toolBar.setId(R.id.app_bar_layout);
        root.addView(toolBar);
        String title = UserInfoHelper.getUserTitleName(sessionId, getSessionType());
        if (getReplaceToolBar() != null) {
            getReplaceToolBar().replace(this, toolBar, null);
            getReplaceToolBar().setTitle(this, title);
        } else {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            toolBar.addView(titleView);
        }

        ListView listView = new ListView(this);
        adapter = new MessageListAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(this);
        editText = new EditText(this);
        inputBar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (text.trim().length() > 0) {
                editText.setText("");
                sendMessage(text);
            }
        });
        inputBar.addView(sendButton);
        root.addView(inputBar);

        setContentView(wrapContent(root));
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        reloadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, getSessionType());
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        super.onDestroy();
    }

    /** Sends text as a text message of this conversation. */
    public void sendMessage(String text) {
        sendMessage(MessageBuilder.createTextMessage(sessionId, getSessionType(), text));
    }

    public void sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                reloadMessages();
            }
        });
    }

    private void reloadMessages() {
        messages.clear();
        messages.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, getSessionType()));
        adapter.notifyDataSetChanged();
    }

    private class MessageListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            IMMessage message = getItem(position);
            String from = message.getFromAccount();
            boolean mine = from != null && from.equals(NimUIKit.getAccount());
            String name = mine ? "我" : UserInfoHelper.getUserDisplayName(from);
            row.setText(from == null ? message.getContent() : name + ": " + message.getContent());
            row.setOnClickListener(v -> MsgViewHolderBase.onClickHead(v.getContext(), from, mine, getExtension()));
            return row;
        }
    }
}
