/*
 * Resolves the login that signs requests: each call asks the SDK's UserInfoProvider first and
 * falls back to one static RspLogin; the instance method only forwards to the static one.
 */
package com.brabevel.sdk.baseinfo;

import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.bean.RspLogin;

/**
 * The signed-in user whose id and token sign the SDK's requests: the host app's login when its
 * UserInfoProvider gives one, else the SDK's own record.
 */
public class User {

    private static final User instance = new User();
    /**
     * Fallback record shared by every caller and returned as the same object, so a change made to
     * it is seen by all later calls while no provider login exists.
     */
    private static final RspLogin users = new RspLogin();

    public static User getInstance() {
        return instance;
    }

    public static RspLogin getUsers() {
        BrabeVelSdk sdk = BrabeVelSdk.getInstance();
        if (sdk != null && sdk.getInfoProvider() != null && sdk.getInfoProvider().getLoginInfo() != null) {
            return sdk.getInfoProvider().getLoginInfo();
        }
        return users;
    }

    public RspLogin getLoginUser() {
        return getUsers();
    }
}
