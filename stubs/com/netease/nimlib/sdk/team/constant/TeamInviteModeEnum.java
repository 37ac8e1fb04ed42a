// Stand-in for the NetEase NIM SDK's TeamInviteModeEnum (com.netease.nimlib.sdk.team.constant): who may invite.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    Manager, All
}
