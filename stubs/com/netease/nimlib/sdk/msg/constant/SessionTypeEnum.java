// Stand-in for the NetEase NIM SDK's SessionTypeEnum (com.netease.nimlib.sdk.msg.constant): one-to-one or team chat.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
