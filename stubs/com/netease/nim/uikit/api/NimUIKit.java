// Stand-in for the NetEase NIM UI kit's NimUIKit (com.netease.nim.uikit.api): logs in through the IM and hands out
// the team and user-info providers.
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.InMemoryNim;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {

    private static final TeamProvider TEAM_PROVIDER = new TeamProvider();
    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider();

    private NimUIKit() {
    }

    /**
     * Returns nothing, unlike the UI kit's login, which returns the request's AbortableFuture so
     * the caller can abort it.
     */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static String getAccount() {
        return InMemoryNim.getInstance().getAccount();
    }

    public static TeamProvider getTeamProvider() {
        return TEAM_PROVIDER;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }
}
