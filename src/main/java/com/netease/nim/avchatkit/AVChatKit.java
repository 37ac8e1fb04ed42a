/*
 * outgoingCall writes one info log line with the callee's account, display name, call type and
 * source, and has no other effect.
 */
package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * The IM module's audio/video call entry. The call itself (NetEase AVChat) is not part of this
 * build, so an outgoing call is only logged.
 */
public class AVChatKit {
    private static final String TAG = "AVChatKit";

    public static void outgoingCall(Context context, String account, String displayName, int callType, int source) {
        LogUtil.i(TAG, "outgoing call to " + account + " (" + displayName + "), type " + callType + ", source " + source);
    }
}
