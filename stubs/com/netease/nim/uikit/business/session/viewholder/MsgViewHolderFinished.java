// Stand-in for the project's customised NetEase NIM UI kit's MsgViewHolderFinished
// (com.netease.nim.uikit.business.session.viewholder): the row that ends a consultation. The stand-in chat screen
// shows only text rows, so the close handler is only kept.
package com.netease.nim.uikit.business.session.viewholder;

import android.app.Activity;

public final class MsgViewHolderFinished {

    public interface CloseHandler {
        void handle(Activity activity, int orderId, int patientId);
    }

    private static CloseHandler closeHandler;

    private MsgViewHolderFinished() {
    }

    public static void setCloseHandler(CloseHandler handler) {
        closeHandler = handler;
    }
}
