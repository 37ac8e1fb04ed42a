// Stand-in for the NetEase NIM UI kit's RecentCustomization (com.netease.nim.uikit.business.recent): the one-line
// digest of a conversation's last message.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        // Only text and tip messages show their content here; every other type gets the
        // custom-message digest, whereas the kit gives one per type.
        if (recent.getMsgType() == MsgTypeEnum.text || recent.getMsgType() == MsgTypeEnum.tip) {
            return recent.getContent();
        }
        return "[自定义消息]";
    }
}
