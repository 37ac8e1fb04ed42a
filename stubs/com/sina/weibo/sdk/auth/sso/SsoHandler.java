// Stand-in for the Weibo SDK 3's SsoHandler (com.sina.weibo.sdk.auth.sso): Weibo sign-in is not rebuilt; there is
// no Weibo client on this host, so authorize answers onCancel, as when the user backs out.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }

    /** The Weibo client answers through onActivityResult; with no client there is never an answer to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
