// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): Alipay sign-in is not rebuilt; there is no Alipay
// client on this host, so auth answers "cancelled by the user" (status 6001) with no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public String auth(String authInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
