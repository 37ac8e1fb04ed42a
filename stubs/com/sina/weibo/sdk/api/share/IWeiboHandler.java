// Stand-in for the Weibo SDK 3's IWeiboHandler (com.sina.weibo.sdk.api.share): receives the Weibo client's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
