// Stand-in for the Weibo SDK 3's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk.api.share): a share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
