// Stand-in for the NetEase NIM SDK's Team (com.netease.nimlib.sdk.team.model): a team (group chat) and its settings.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;

public class Team implements Serializable {

    private final String id;
    private final TeamTypeEnum type;
    private final String creator;
    private String name;
    private String introduce;
    private String icon;
    /**
     * This stub starts every team as Apply with all messages notifying; in the NIM SDK a Team's
     * values come from the server, and the app never constructs one itself.
     */
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
    private TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;
    private int memberCount;

    public Team(String id, TeamTypeEnum type, String creator) {
        this.id = id;
        this.type = type;
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    public String getCreator() {
        return creator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(VerifyTypeEnum verifyType) {
        this.verifyType = verifyType;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }

    public void setMessageNotifyType(TeamMessageNotifyTypeEnum messageNotifyType) {
        this.messageNotifyType = messageNotifyType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
