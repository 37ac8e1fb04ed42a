// Stand-in for the NetEase NIM UI kit's TeamDataCache (com.netease.nim.uikit.impl.cache): team members, read from
// the IM.
package com.netease.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

public final class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private TeamDataCache() {
    }

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
    }
}
