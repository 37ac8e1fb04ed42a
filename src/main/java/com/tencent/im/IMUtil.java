/*
 * Holds process-wide static state for an instant-messaging SDK session and connects SDK callbacks
 * to the app. onLoadApp runs at application start in the main process: it registers an
 * offline-push notifier, initializes the SDK manager with the stored context and picks a cache
 * directory. imInit later registers listeners, so forced-offline and expired-signature events show
 * a dialog that opens the given login activity, and each batch of new messages goes to PushUtil.
 * IMLogin signs in and only logs the outcome, while setUserInfo caches the current user's details
 * for the getters.
 */
package com.tencent.im;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMUserStatusListener;
import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.List;

public class IMUtil {

    /**
     * Set only by initIMCore, so it stays null until onLoadApp has run in the main process; imInit
     * and IconUtil's image loading both read it.
     */
    private static Context context;
    private static Class<?> diagonsis;

    private static String userId;
    private static String userName;
    private static int extId;
    private static String extName;

    /**
     * The context is stored before init so that later readers share it. The cache directory is
     * chosen after init: external cache when storage is mounted, internal files directory
     * otherwise.
     */
    private static void initIMCore(Context context, int appId) {
        IMUtil.context = context;

        TIMManager.getInstance().init(IMUtil.context, appId);

        Log.e("IM", "initIMCore:" + appId);

        FileUtil.setCacheDir(isExternalStorageWritable() ? IMUtil.context.getExternalCacheDir() : IMUtil.context.getFilesDir());

    }

    public static Context getContext(){
        return context;
    }

    public static Class<?> getDiagonsis() {
        return diagonsis;
    }

    private static void setDiagonsis(Class<?> diagonsis) {
        IMUtil.diagonsis = diagonsis;
    }

    /**
     * Overwrites all four fields together with no checks; the values stay until the next call.
     */
    public static void setUserInfo(String id, String name, int extId, String extName) {
        IMUtil.userId = id;
        IMUtil.userName = name;
        IMUtil.extId = extId;
        IMUtil.extName = extName;
    }

    public static String getUserId(){
        return userId;
    }

    public static String getUserName() {
        return userName;
    }

    public static int getExtId() {
        return extId;
    }

    public static String getExtName() {
        return extName;
    }

    /**
     * Does nothing outside the main process, so other processes neither initialize the SDK nor set
     * context or diagonsis.
     */
    public static void onLoadApp(final Application app, int appId, int imAppId, Class<?> diagnosis, final int icon) {
        if (MsfSdkUtils.isMainProcess(app)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only groups set to receive-and-notify produce a notification with the given
                    // icon; notifications under any other option are dropped here.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify){
                        //此处演示如何自定义通知栏
                        notification.doNotify(app.getApplicationContext(), icon);
                    }
                }
            });
            initIMCore(app, imAppId);
            setDiagonsis(diagnosis);
        }
    }

    public static void imInit(final FragmentActivity act, final Class<?> login, Class<?> diagnosis, int icon, int appId) {
        // Reads the static context, which is still null unless onLoadApp already ran in the main
        // process, so call order matters.
        IMMsfCoreProxy.get().init(context, appId, "");

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // Both status events show a notice dialog whose button launches the login
                // activity; the listener keeps a reference to the activity passed in.
                new NotifyDialog().show("您的账号在其它设备登录，如需问诊，请重新登录", act.getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.startActivity(new Intent(act, login));
                    }
                });
            }
            @Override
            public void onUserSigExpired() {
                new NotifyDialog().show("您的问诊长时间未使用已过期，如需问诊，请重新登录",act.getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act.startActivity(new Intent(act, login));
                    }
                });
            }
        });
        // Obtains the PushUtil instance before its icon, target activity and handler are set; the
        // handler given here does nothing.
        PushUtil.getInstance();
        PushUtil.setIconAndTarget(icon, diagnosis, new PushUtil.OnReceivedPush(){
            @Override
            public void handle(){
            }
        });
        MessageEvent.getInstance();

        // Every batch of incoming messages is handed to PushUtil, and false is returned for each
        // batch.
        TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                PushUtil.getInstance().onNewMessages(list);
                return false;
            }
        });
    }

    /**
     * The outcome is only logged under tag "IM"; an error log includes the code, message and user
     * id, and no caller is notified either way.
     */
    public static void IMLogin(final String id, final String sig) {
        TIMManager.getInstance().login(id,sig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("IM", "login error : code " +i+" " + s + " ("+id+")");
            }
            @Override
            public void onSuccess() {
                Log.e("IM", "login success");
            }
        });
    }

    /**
     * Only MEDIA_MOUNTED counts as writable, so read-only or removed storage falls back to
     * internal storage.
     */
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
}
