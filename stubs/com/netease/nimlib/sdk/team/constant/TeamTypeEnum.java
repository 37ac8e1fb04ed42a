// Stand-in for the NetEase NIM SDK's TeamTypeEnum (com.netease.nimlib.sdk.team.constant): the kind of team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
