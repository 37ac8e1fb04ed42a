// Stand-in for the NetEase NIM SDK's AuthService (com.netease.nimlib.sdk.auth): logs the IM account in and out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
