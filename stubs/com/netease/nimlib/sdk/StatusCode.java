// Stand-in for the NetEase NIM SDK's StatusCode (com.netease.nimlib.sdk): the client's online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * The SDK has more statuses, such as NET_BROKEN.
     */
    UNLOGIN, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, PWD_ERROR;

    /** The statuses the SDK does not recover from by logging in again itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
