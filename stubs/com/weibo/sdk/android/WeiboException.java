// Stand-in for the Weibo SDK 2's WeiboException (com.weibo.sdk.android): a Weibo API error answer.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

    public WeiboException(String message) {
        super(message);
    }
}
