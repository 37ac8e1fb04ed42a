// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served by Maven Central). Sign-in and sharing are not
// rebuilt: there is no QQ client on this host, so login and shareToQQ answer onCancel, as when the user backs out.
// The token calls keep the session in memory.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    /**
     * Each call makes a new Tencent with its own token, so a session set on one instance is not
     * seen by another. The QQ SDK keeps a single shared instance and hands it back again for the
     * same app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    /** The QQ client answers through onActivityResult; with no client there is never an answer to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        qqToken.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
