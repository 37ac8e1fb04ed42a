// Stand-in for the NetEase NIM SDK's FriendService (com.netease.nimlib.sdk.friend): the account's friends.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.friend.model.Friend;

public interface FriendService {
    Friend getFriendByAccount(String account);
}
