// Stand-in for Tencent IM 2.x's TIMMessageListener (com.tencent, not served: the served imsdk 5 uses package com.tencent.imsdk): hears new messages.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
