// Stand-in for the Xiaoneng SDK's XNSDKListener (cn.xiaoneng.uiapi): what the SDK tells the app about its chats.
package cn.xiaoneng.uiapi;

public interface XNSDKListener {
    void onChatMsg(boolean isSuccess, String from, String name, String content, long time, boolean isRead,
                   int userType, String msgId);

    void onUnReadMsg(String visitorId, String groupName, String content, int number);

    void onClickMatchedStr(String str, String content);

    void onClickUrlorEmailorNumber(int type, String url);

    void onClickShowGoods(int broadcastType, int msgType, String goodsId, String goodsUrl, String goodsPrice,
                          String goodsName, String msgId, String sessionId);

    void onError(int errorCode);
}
