// Stand-in for the NetEase NIM SDK's Friend (com.netease.nimlib.sdk.friend.model): a friend and the app's extension
// values about it.
package com.netease.nimlib.sdk.friend.model;

import java.util.Map;

public interface Friend {
    Map<String, Object> getExtension();
}
