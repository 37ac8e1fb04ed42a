// Stand-in for the project's customised NetEase NIM UI kit's ERMAction (com.netease.nim.uikit.business.session.actions):
// the chat-panel menu of electronic medical records. The stand-in chat screen has no action panel, so the menu
// handler is only kept.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;

public final class ERMAction {

    public interface ActionMenu {
        void action(Activity activity, int position, int id);
    }

    private static ActionMenu actionMenu;

    private ERMAction() {
    }

    public static void setActionMenu(ActionMenu menu) {
        actionMenu = menu;
    }
}
