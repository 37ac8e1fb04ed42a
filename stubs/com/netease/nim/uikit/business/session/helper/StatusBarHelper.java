// Stand-in for the project's customised NetEase NIM UI kit's StatusBarHelper
// (com.netease.nim.uikit.business.session.helper): the consultation status bars of a chat (medication, close, finish,
// refund / cancel reasons). The stand-in chat screen has no status bars, so the handlers are only kept.
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;

public final class StatusBarHelper {

    public interface UpdateJzBar {
        void update(Activity context, int orderId, String version);
    }

    public interface UpdateCloseButton {
        void update(Activity context, boolean enabled, boolean canTip);
    }

    public interface UpdateFinishBar {
        void update(Activity context, boolean enabled, boolean isHz, boolean remaining);
    }

    public interface CallBack {
        void call(String reason);
    }

    public interface ReasonGetter {
        void get(Activity activity, int orderId, CallBack callBack);
    }

    public interface UpdateCancelBar {
        void update(Activity context, boolean haveNoticed);
    }

    private static UpdateJzBar updateJzBar;
    private static UpdateCloseButton updateCloseButton;
    private static UpdateFinishBar updateFinishBar;
    private static ReasonGetter refundReasonGetter;
    private static ReasonGetter cancelReasonGetter;
    private static UpdateCancelBar updateCancelBar;

    private StatusBarHelper() {
    }

    public static void setUpdateJzBar(UpdateJzBar update) {
        updateJzBar = update;
    }

    public static void setUpdateCloseButton(UpdateCloseButton update) {
        updateCloseButton = update;
    }

    public static void setUpdateFinishBar(UpdateFinishBar update) {
        updateFinishBar = update;
    }

    public static void setRefundReasionGetter(ReasonGetter getter) {
        refundReasonGetter = getter;
    }

    public static void setCancelReasonGetter(ReasonGetter getter) {
        cancelReasonGetter = getter;
    }

    public static void setUpdateCancelBar(UpdateCancelBar update) {
        updateCancelBar = update;
    }
}
