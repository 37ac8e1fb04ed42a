// Stand-in for the NetEase NIM SDK's TeamBeInviteModeEnum (com.netease.nimlib.sdk.team.constant): whether an invitee must agree.
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NeedAuth, NoAuth
}
