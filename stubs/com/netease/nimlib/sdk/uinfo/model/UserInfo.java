// Stand-in for the NetEase NIM SDK's UserInfo (com.netease.nimlib.sdk.uinfo.model): an account's name and avatar.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
