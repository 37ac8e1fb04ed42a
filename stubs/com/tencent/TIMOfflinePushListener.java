// Stand-in for Tencent IM 2.x's TIMOfflinePushListener (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): hears pushes that arrive while the app is in the background.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
