// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth): the app id, access token and open id of a session.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String accessToken;
    private long expiresAtMillis;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAtMillis;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAtMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
