// Stand-in for the Weibo SDK 3's BaseResponse (com.sina.weibo.sdk.api.share): the Weibo client's answer to a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
