// Stand-in for the NetEase NIM UI kit's UserInfoHelper (com.netease.nim.uikit.business.uinfo): names to show.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public final class UserInfoHelper {

    private UserInfoHelper() {
    }

    public static String getUserDisplayName(String account) {
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        // Unlike the kit, no alias is tried first, and a blank name stays blank.
        return userInfo == null ? account : userInfo.getName();
    }

    /** A person's display name, or a team's name for a team session. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(id);
            return team == null ? id : team.getName();
        }
        return getUserDisplayName(id);
    }
}
