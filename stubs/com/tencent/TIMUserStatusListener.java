// Stand-in for Tencent IM 2.x's TIMUserStatusListener (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): hears that the account was forced offline or its signature expired.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
