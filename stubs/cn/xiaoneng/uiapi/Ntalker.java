// Stand-in for the Xiaoneng (Ntalker) customer-service SDK's Ntalker (cn.xiaoneng.uiapi, not served by Maven Central).
// It keeps in memory what the app hands it: the signed-in visitor, the trail events and the chats opened. The SDK's
// own chat screen and its human agents are not rebuilt, so no chat screen opens and no agent message arrives.
package cn.xiaoneng.uiapi;

import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private boolean debug;
    private XNSDKListener listener;
    private String userId;
    private String userName;
    private final List<TrailActionBody> trailActions = Collections.synchronizedList(new ArrayList<TrailActionBody>());
    private final List<String> openedChats = Collections.synchronizedList(new ArrayList<String>());

    private Ntalker() {
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        return 0;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSDKListener(XNSDKListener listener) {
        this.listener = listener;
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        this.userName = userName;
        return 0;
    }

    public int startAction(TrailActionBody body) {
        trailActions.add(body);
        return 0;
    }

    public int startChat(Context context, String settingId, String groupName, String kefuId, String kefuName,
                         ChatParamsBody chatParams) {
        openedChats.add(settingId);
        return 0;
    }
}
