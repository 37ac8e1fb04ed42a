// Stand-in for Tencent IM 2.x's IMMsfCoreProxy (com.tencent.imsdk): starts the IM's network core, which the in-memory
// stand-in does not need.
package com.tencent.imsdk;

import android.content.Context;

public final class IMMsfCoreProxy {

    private static final IMMsfCoreProxy INSTANCE = new IMMsfCoreProxy();

    private IMMsfCoreProxy() {
    }

    public static IMMsfCoreProxy get() {
        return INSTANCE;
    }

    public void init(Context context, int sdkAppId, String identifier) {
    }
}
