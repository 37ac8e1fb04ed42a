// Stand-in for the project's customised NetEase NIM UI kit's AvAction (com.netease.nim.uikit.business.session.actions):
// the chat-panel action that starts a video call. The stand-in chat screen has no action panel, so the starter is
// only kept.
package com.netease.nim.uikit.business.session.actions;

import android.content.Context;

public final class AvAction {

    public interface AvChatStarter {
        void start(Context context, String account);
    }

    private static AvChatStarter avChatStarter;

    private AvAction() {
    }

    public static void setAcChat(AvChatStarter starter) {
        avChatStarter = starter;
    }
}
