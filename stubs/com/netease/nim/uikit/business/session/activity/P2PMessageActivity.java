// Stand-in for the project's customised NetEase NIM UI kit's P2PMessageActivity
// (com.netease.nim.uikit.business.session.activity): the one-to-one chat screen (see BaseMessageActivity). The host
// may wrap its content; the consultation values come in the EXTRA_EXTENSION map.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class P2PMessageActivity extends BaseMessageActivity {

    public static final String EXTRA_EXTENSION = "extension";

    public interface Wrapper {
        View wrap(View content, String account, Map<String, Object> params);
    }

    public interface CartAdder {
        void add(Context context, String account);
    }

    private static Wrapper wrapper;
    private static CartAdder cartAdder;

    public static void setWrapper(Wrapper contentWrapper) {
        wrapper = contentWrapper;
    }

    public static void setCartAdder(CartAdder adder) {
        cartAdder = adder;
    }

    public static void start(Context context, String account, HashMap<String, Object> extension) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_EXTENSION, extension);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected View wrapContent(View content) {
        return wrapper == null ? content : wrapper.wrap(content, sessionId, getExtension());
    }

    public String getAccount() {
        return sessionId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getExtension() {
        Serializable extension = getIntent().getSerializableExtra(EXTRA_EXTENSION);
        return extension instanceof Map ? (Map<String, Object>) extension : new HashMap<String, Object>();
    }

    /** The extension's whole-number value under key, or 0. */
    public int getInt(Map<String, Object> extension, String key) {
        Object value = extension == null ? null : extension.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getDoctorCrmId() {
        return getInt(getExtension(), "doctorCrmId");
    }

    public int getInquiringId() {
        return getInt(getExtension(), "inquiringId");
    }
}
