// Stand-in for the Weibo SDK 3's WeiboMultiMessage (com.sina.weibo.sdk.api): the text and image of a Weibo share.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
