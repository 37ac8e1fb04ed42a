/*
 * Opens the conversation in onCreate and registers as a global message listener there. It removes
 * itself in onDestroy. Two paths feed the one message list, both through showMessage: the history
 * fetch and incoming messages filtered to this conversation. Sending never adds to the list
 * directly. Typed text is wrapped as a JSON object with a type and a content, then sent as a
 * custom message.
 */
package com.tencent.im;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.call.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with the peer named by the "identify" extra: the conversation's latest messages, then each
 * message of it as it arrives. What is typed goes out as a text message (custom type 1). The
 * subclass gives the layout, which holds chat_list, chat_input and chat_send, and the conversation
 * type.
 */
public abstract class ChatActivity extends FragmentActivity implements TIMMessageListener {

    /** How many earlier messages are shown when the chat opens. */
    private static final int HISTORY_SIZE = 20;

    /**
     * Backs the adapter directly, so every add is followed by notifyDataSetChanged.
     */
    private final List<Message> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private ListView listView;
    private TIMConversation conversation;

    public abstract int getContentViewRes();

    public abstract TIMConversationType getTIMConversationType();

    /** 1 is a one-to-one chat, 2 a group chat; any other value is a system conversation. */
    public TIMConversationType getType(int type) {
        if (type == 1) return TIMConversationType.C2C;
        if (type == 2) return TIMConversationType.Group;
        return TIMConversationType.System;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewRes());

        // The peer id comes from the "identify" extra, and the subclass decides the conversation
        // type.
        conversation = TIMManager.getInstance().getConversation(getTIMConversationType(), getIntent().getStringExtra("identify"));

        listView = (ListView) findViewById(R.id.chat_list);
        adapter = new ChatAdapter(this, R.layout.item_im_message, messages);
        listView.setAdapter(adapter);

        final EditText input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Blank text is not sent.
            if (text.trim().length() == 0) return;
            // The field is cleared as soon as the send starts, not when it succeeds.
            input.setText("");
            sendMessage(textMessage(text));
        });

        // The listener is registered before the history is fetched, so a message that arrives
        // meanwhile can appear above the history.
        TIMManager.getInstance().addMessageListener(this);
        // An error while loading the history is ignored, and the chat then starts with only the
        // messages that arrive.
        conversation.getMessage(HISTORY_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> history) {
                // The history comes newest first; it is shown oldest first.
                for (int i = history.size() - 1; i >= 0; i--) {
                    showMessage(history.get(i));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /** Only this conversation's messages are shown; the others are left to the other listeners. */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage msg : list) {
            TIMConversation from = msg.getConversation();
            // Matching the type as well as the peer keeps a group chat and a one-to-one chat with
            // the same id apart.
            if (from != null && from.getType() == conversation.getType() && from.getPeer().equals(conversation.getPeer())) {
                showMessage(msg);
            }
        }
        return false;
    }

    /** Adds the message to the end of the list; a message no Message class draws is skipped. */
    public void showMessage(TIMMessage msg) {
        Message message = MessageFactory.getMessage(msg);
        if (message == null) return;
        messages.add(message);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message after each add.
        listView.setSelection(messages.size() - 1);
    }

    /** Sends data (the JSON of a custom message); it is shown once the conversation hands it back. */
    public void sendMessage(String data) {
        // The callback is used only to report a failure.
        conversation.sendMessage(new CustomMessage(data).getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast("发送失败");
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private static String textMessage(String text) {
        JSONObject json = new JSONObject();
        // With literal keys and an int or string value, put does not throw here. The empty catch
        // only answers the checked exception.
        try {
            json.put("type", 1);
            json.put("content", text);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
