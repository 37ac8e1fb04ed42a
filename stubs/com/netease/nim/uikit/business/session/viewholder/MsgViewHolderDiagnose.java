// Stand-in for the project's customised NetEase NIM UI kit's MsgViewHolderDiagnose
// (com.netease.nim.uikit.business.session.viewholder): the row of a diagnosis message. The stand-in chat screen shows
// only text rows, so the tap handler is only kept.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;

public final class MsgViewHolderDiagnose {

    public interface ClickDiagnoseHandler {
        void handle(Context context, int patientId, boolean viewResult, int orderId);
    }

    private static ClickDiagnoseHandler clickDiagnoseHandler;

    private MsgViewHolderDiagnose() {
    }

    public static void setClickDiagnoseHandler(ClickDiagnoseHandler handler) {
        clickDiagnoseHandler = handler;
    }
}
