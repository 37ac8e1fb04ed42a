// Stand-in for the NetEase NIM SDK's TeamUpdateModeEnum (com.netease.nimlib.sdk.team.constant): who may change the team.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    Manager, All
}
