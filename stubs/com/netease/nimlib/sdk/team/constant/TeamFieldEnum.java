// Stand-in for the NetEase NIM SDK's TeamFieldEnum (com.netease.nimlib.sdk.team.constant): the team fields that can be set.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Introduce, ICON, VerifyType, InviteMode, BeInviteMode, TeamUpdateMode
}
