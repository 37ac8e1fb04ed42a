// Stand-in for the NetEase NIM SDK's TeamMessageNotifyTypeEnum (com.netease.nimlib.sdk.team.constant): which team messages notify.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
