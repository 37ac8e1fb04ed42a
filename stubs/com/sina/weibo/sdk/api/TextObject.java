// Stand-in for the Weibo SDK 3's TextObject (com.sina.weibo.sdk.api): the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
