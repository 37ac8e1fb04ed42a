// Stand-in for Tencent IM 2.x's TIMGroupReceiveMessageOpt (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): how a group's messages are received.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, ReceiveNotNotify, NotReceive
}
