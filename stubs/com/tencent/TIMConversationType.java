// Stand-in for Tencent IM 2.x's TIMConversationType (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): one-to-one, group or system conversation.
package com.tencent;

public enum TIMConversationType {
    C2C, Group, System
}
