// Stand-in for the project's customised NetEase NIM UI kit's BgAction (com.netease.nim.uikit.business.session.actions):
// the chat-panel action that opens the screen set as its entrance. The stand-in chat screen has no action panel, so
// the entrance is only kept.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

public final class BgAction {

    private static Class<? extends Activity> entrance;

    private BgAction() {
    }

    public static void setEntrance(Class<? extends Activity> entranceClass) {
        entrance = entranceClass;
    }
}
