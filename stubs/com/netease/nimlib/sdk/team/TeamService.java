// Stand-in for the NetEase NIM SDK's TeamService (com.netease.nimlib.sdk.team): creates, joins, changes and lists
// teams.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface TeamService {
    InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                  String postscript, List<String> members);

    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    InvocationFuture<Void> quitTeam(String teamId);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<List<TeamMember>> addMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> removeMember(String teamId, String account);

    InvocationFuture<Team> queryTeam(String teamId);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    Team queryTeamBlock(String teamId);

    TeamMember queryTeamMemberBlock(String teamId, String account);

    List<Team> queryTeamListBlock();
}
