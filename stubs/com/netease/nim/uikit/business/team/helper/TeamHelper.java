// Stand-in for the NetEase NIM UI kit's TeamHelper (com.netease.nim.uikit.business.team.helper): readies a team's
// icon for showing. The stand-in IM keeps icons as the full URLs they were set to, so there is nothing to change.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nimlib.sdk.team.model.Team;

public final class TeamHelper {

    private TeamHelper() {
    }

    public static void handleIcon(Team team) {
    }
}
