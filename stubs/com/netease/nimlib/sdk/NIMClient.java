// Stand-in for the NetEase NIM SDK's NIMClient (com.netease.nimlib.sdk; only the too old NIM 3.2 is served). The
// services it hands out are one in-memory IM (com.netease.nimlib.InMemoryNim): the account logged in, the messages
// sent in each conversation, the recent contacts and the teams are kept in memory, and the observers the app
// registers are told of them.
package com.netease.nimlib.sdk;

import com.netease.nimlib.InMemoryNim;

public final class NIMClient {

    private NIMClient() {
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(InMemoryNim.getInstance());
    }

    public static void toggleNotification(boolean on) {
        // Only the flag is stored; the SDK turns its status bar notices on or off.
        InMemoryNim.getInstance().setNotificationOn(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        InMemoryNim.getInstance().setStatusBarNotificationConfig(config);
    }
}
