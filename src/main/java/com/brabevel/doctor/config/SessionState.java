/*
 * Process-wide static fields that screens set and read directly; nothing here synchronises them or
 * stores them, so they start over when the process restarts.
 */
package com.brabevel.doctor.config;

import com.brabevel.mall.bean.order.paymode.PayModeBean;
import com.brabevel.sdk.bean.GzUser;

import java.util.List;

/**
 * What the running app holds for the session: the signed-in user, the push device token, the tag
 * list the guide loaded and the pay modes the server offers.
 */
public class SessionState {
    public static GzUser currentUser;
    /** Push device token; empty until AppUtil.getDeviceToken finds one. */
    public static String tokenText;
    /** Tag list text that GuideViewActivity loaded, read again by LabelActivity. */
    public static String sessionText;
    /** Pay modes from pay.paymode; null until the splash or the checkout loads them. */
    public static List<PayModeBean> payModes;

    /**
     * False both when the modes were never loaded (null) and when the server sent none (empty);
     * true only with at least one mode.
     */
    public static boolean hasPayMode() {
        return payModes != null && !payModes.isEmpty();
    }
}
