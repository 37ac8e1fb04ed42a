// Stand-in for the NetEase NIM UI kit's UserInfoProvider (com.netease.nim.uikit.api.model.user): an account's name
// and avatar. The stand-in IM keeps no profiles, so the name is the account and there is no avatar.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class UserInfoProvider {

    public UserInfo getUserInfo(String account) {
        if (account == null) {
            return null;
        }
        return new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return account;
            }

            @Override
            public String getAvatar() {
                return null;
            }
        };
    }
}
