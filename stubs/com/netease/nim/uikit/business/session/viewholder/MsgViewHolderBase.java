// Stand-in for the project's customised NetEase NIM UI kit's MsgViewHolderBase
// (com.netease.nim.uikit.business.session.viewholder): a chat message row; a tap on the other side's head or on
// one's own head goes to the handlers set here (the stand-in chat screen calls them).
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;

import java.util.Map;

public final class MsgViewHolderBase {

    public interface ClickHeaderHandler {
        void handle(Context context, String account, Map<String, Object> params);
    }

    public interface ClickMineHandler {
        void handle(Context context);
    }

    private static ClickHeaderHandler clickHeaderHandler;
    private static ClickMineHandler clickMineHandler;

    private MsgViewHolderBase() {
    }

    public static void setClickHeaderHandler(ClickHeaderHandler handler) {
        clickHeaderHandler = handler;
    }

    public static void setClickMineHandler(ClickMineHandler handler) {
        clickMineHandler = handler;
    }

    /** A tap on a message row: one's own opens "mine", the other side's opens its head handler. */
    public static void onClickHead(Context context, String account, boolean mine, Map<String, Object> params) {
        if (mine && clickMineHandler != null) {
            clickMineHandler.handle(context);
        } else if (!mine && clickHeaderHandler != null) {
            clickHeaderHandler.handle(context, account, params);
        }
    }
}
