// Stand-in for the NetEase NIM SDK's VerifyTypeEnum (com.netease.nimlib.sdk.team.constant): how a join request is let in.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free, Apply, Private
}
