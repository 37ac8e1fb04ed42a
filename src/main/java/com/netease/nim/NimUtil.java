/*
 * Connects a host app to the chat UI kit and the IM SDK. Most static setters take a host-side
 * callback interface and pass it, as a method reference, into a static hook on a UI kit class
 * (actions, view holders, activities, status bar helper). The hook then calls the host code when
 * the user acts in a chat screen. The eagerly built singleton holds the kick-out handler and
 * application set by init, runs login with retries, logout and the online-status watch, and turns
 * team and recent-contact data into org.json objects for the host. Call an init overload before
 * observeOnlineStatus, because a forced logout reaches the host only through the handler that init
 * stores.
 */
package com.netease.nim;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.config.preference.Preferences;
import com.netease.nim.config.preference.UserPreferences;
import com.netease.nim.session.activity.FileDownloadActivity;
import com.netease.nim.session.viewholder.MsgViewHolderFile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.MessagePreferences;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.session.actions.AvAction;
import com.netease.nim.uikit.business.session.actions.BgAction;
import com.netease.nim.uikit.business.session.actions.ContinuationAction;
import com.netease.nim.uikit.business.session.actions.DiagnoseAction;
import com.netease.nim.uikit.business.session.actions.ERMAction;
import com.netease.nim.uikit.business.session.actions.MedicationAction;
import com.netease.nim.uikit.business.session.actions.ReplyAction;
import com.netease.nim.uikit.business.session.actions.TreatmentRecordAction;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.helper.StatusBarHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderDiagnose;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFinished;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderInterrogation;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderRecommend;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static members and the single instance share state through static fields here and in UI kit
 * classes, so each setter replaces whatever hook was set before it.
 */
public class NimUtil {
    /**
     * True only while the last status seen by observeOnlineStatus was LOGINED. A successful login
     * does not set it directly, and logout resets it to false.
     */
    public static boolean isLogin = false;
    private static final String TAG = NimUtil.class.getSimpleName();

    private NimUtil() {
    }

    /**
     * Built when the class loads, so getInstance never returns null and every caller shares the
     * same onKickOut and app fields.
     */
    private static final NimUtil instance = new NimUtil();

    public static NimUtil getInstance() {
        return instance;
    }

    /**
     * Stored only so back2Login can pass it to the host's OnKickOut handler.
     */
    private NimApplication app;

    /**
     * Set-up for a client type with a P2P view wrapper. The interrogation target class, the P2P
     * wrapper and the kick-out handler are always installed, and the video call action only when
     * isAvEnabled is true.
     */
    public static void init(Class<?> targetClass, P2PWrapper p2PWrapper, boolean isAvEnabled, OnKickOut onKickOut, NimApplication app) {
        MsgViewHolderInterrogation.setInterrogation(targetClass);
        // The bound method reference throws NullPointerException here if p2PWrapper is null, so
        // this overload needs a non-null wrapper.
        P2PMessageActivity.setWrapper(p2PWrapper::wrapper);
        // Picks 1 or 2 depending on isAvEnabled, while the team overload below uses 3.
        // MessageFragment reads the value.
        MessageFragment.clientType = isAvEnabled ? 1 : 2;
        NimUtil.getInstance().setOnKickOut(onKickOut, app);
        if (isAvEnabled) {
            // Resolves to the two-argument startAVCall overload, which fills in the display name
            // before placing a video call.
            AvAction.setAcChat(NimUtil::startAVCall);
        }
    }

    /**
     * Set-up for the team client type. It installs the team title-bar button hook and the kick-out
     * handler, but no P2P wrapper or video call action.
     */
    public static void init(TeamRightButtonSetter teamRightButtonSetter, OnKickOut onKickOut, NimApplication app) {
        NimUtil.setTeamRightButtonSetter(teamRightButtonSetter);
        MessageFragment.clientType = 3;
        NimUtil.getInstance().setOnKickOut(onKickOut, app);
    }

    public interface P2PWrapper {
        View wrapper(View content, String account, Map<String, Object> params);
    }

    public interface TeamRightButtonSetter {
        void set(Activity activity, String title, String buttonName);
    }

    /**
     * Wraps the host setter in TeamMessageActivity's own hook type. A null setter throws when the
     * method reference is made.
     */
    public static void setTeamRightButtonSetter(TeamRightButtonSetter setter) {
        TeamMessageActivity.setTeamRightButtonSetter(setter::set);
    }

    public static void setDiagnoseEntrance(Class<? extends Activity> clazz) {
        DiagnoseAction.setEntrance(clazz);
    }

    public static void setMedicationEntrance(Class<? extends Activity> clazz) {
        MedicationAction.setEntrance(clazz);
    }

    public static void setTreatmentRecordEntrance(Class<? extends Activity> clazz) {
        TreatmentRecordAction.setEntrance(clazz);
    }

    public static void setReplyEntrance(Class<? extends Activity> clazz) {
        ReplyAction.setEntrance(clazz);
    }

    public static void setContinuatioEntrance(Class<? extends Activity> clazz) {
        ContinuationAction.setEntrance(clazz);
    }

    public static void setBgEntrance(Class<? extends Activity> clazz) {
        BgAction.setEntrance(clazz);
    }

    public interface CartAdder {
        void add(Context context, String account);
    }

    public static void setCartAdder(CartAdder cartAdder) {
        P2PMessageActivity.setCartAdder(cartAdder::add);
    }


    /**
     * Request code handed to MPermission, so the host activity can match the permission result to
     * this request.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * Seven runtime permissions, covering storage, camera, phone state, microphone and location,
     * all requested together by requestBasicPermission.
     */
    private final String BASIC_PERMISSIONS[] = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public interface LoginCallback {
        void handle(boolean success);
    }

    /**
     * Starts a login with the retry counter at zero and no result callback.
     */
    public void login(Context context, final String account, final String token) {
        login(context, account, token, 0, null);
    }

    public void login(Context context, final String account, final String token, LoginCallback loginCallback) {
        login(context, account, token, 0, loginCallback);
    }

    /**
     * Holds one login attempt. retryTimes counts the attempts already retried, and loginCallback
     * is told the result once, after the last attempt.
     */
    private void login(final Context context, final String account, final String token, int retryTimes, LoginCallback loginCallback) {
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        // The progress dialog is dismissed before any cached data is written, so
                        // the UI is unblocked even if a later step throws.
                        onLoginDone();
                        // The account is cached before the notification config is read, so
                        // anything downstream that looks up the current account finds it.
                        DemoCache.setAccount(account); // demo cache 基本信息存取中转区
                        saveLoginInfo(account, token); // demo 用户信息存取

                        // 初始化消息提醒
                        initNotificationConfig(); // demo 消息提醒初始化

                        // Reports success only after the account, token and notification settings
                        // are in place.
                        if (null != loginCallback) loginCallback.handle(true); // 登陆回调

                    }

                    @Override
                    public void onFailed(int code) {
                        // Runs on every failed attempt, including those that go on to retry, so a
                        // retried login continues without the progress dialog.
                        onLoginDone();
                        // These two codes end the attempt at once with no retry and a fixed
                        // account-problem message.
                        if (code == 302 || code == 404) {
                            Toast.makeText(context, "IM账号异常，请与管理员联系", Toast.LENGTH_SHORT).show();
                        } else if (code == 0 || code == 415) {
                            // 最多重试 10 次
                            if (retryTimes < 10) {
                                // Code 0 or 415 retries while retryTimes is below 10. For example,
                                // a first call with 0 and ten more with 1 through 10 make eleven
                                // attempts. The one with retryTimes 10 then falls through to the
                                // failure toast.
                                login(context, account, token, retryTimes + 1, loginCallback);
                                // Returning here keeps intermediate attempts from reporting false.
                                // Only the final attempt calls loginCallback.
                                return;
                            }
                            Toast.makeText(context, "IM登录失败: " + code, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "IM登录失败: " + code, Toast.LENGTH_SHORT).show();
                        }
                        // Reached for every code that is not retried, and for the last allowed
                        // retry.
                        if (null != loginCallback) loginCallback.handle(false); // 登陆回调
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is never retried. It shows a toast and reports failure at
                        // once.
                        Toast.makeText(context, "IM登录异常", Toast.LENGTH_LONG).show();
                        onLoginDone();
                        if (null != loginCallback) loginCallback.handle(false); // 登陆回调
                    }
                };

        // 登录
        NimUIKit.login(new LoginInfo(account, token), callback);
    }

    /**
     * Applies the saved notification toggle and status-bar config to the SDK after each successful
     * login.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒配置
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // On first use no status-bar config has been saved yet. The cached default is used and
        // persisted, so later logins find it in preferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Signs out of the SDK and clears the stored credentials, so nothing is left for a later
     * automatic login to reuse.
     */
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserAccount(null);
        Preferences.saveUserToken(null);
        // Cleared right away rather than waiting for the online-status observer to report the
        // change.
        isLogin = false;
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Only works inside a P2P chat screen. For any other activity it does nothing.
     */
    public void sendTip(Activity activity, String sessionId, String tip) {
        if (activity instanceof P2PMessageActivity) {
            IMMessage imMessage = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
            imMessage.setContent(tip);
            CustomMessageConfig config = new CustomMessageConfig();
            // Push is turned off for this message, so the tip shows in the conversation without a
            // push notification.
            config.enablePush = false;
            imMessage.setConfig(config);
            ((P2PMessageActivity) activity).sendMessage(imMessage);
        }
    }

    /**
     * Sends a fixed JSON-formatted text through the P2P activity's string send method. The
     * activity must be a P2PMessageActivity for the cast to succeed.
     */
    public void sendReceiveTreatmentMessage(Activity activity) {
        ((P2PMessageActivity) activity).sendMessage("{\"type\":6}");
    }

    public interface CloseHandler {
        void handle(Activity activity, int orderId, int patientId);
    }

    /**
     * Like the other setters here, it adapts the host interface to the view holder's hook through
     * a bound method reference. That means the argument must not be null.
     */
    public static void setCloseHandler(CloseHandler closeHandler) {
        MsgViewHolderFinished.setCloseHandler(closeHandler::handle);
    }

    public interface ClickDiagnoseHandler {
        void handle(Context context, int patientId, boolean viewResult, int orderId);
    }

    public static void setClickDiagnoseHandler(ClickDiagnoseHandler clickDiagnoseHandler) {
        MsgViewHolderDiagnose.setClickDiagnoseHandler(clickDiagnoseHandler::handle);
    }

    public interface ClickHeadHandler {
        void handle(Context context, String account, Map<String, Object> params);
    }

    public static void setClickHeadHandler(ClickHeadHandler clickHeadHandler) {
        MsgViewHolderBase.setClickHeaderHandler(clickHeadHandler::handle);
    }

    public interface ClickMineHandler {
        void handle(Context context);
    }

    public static void setClickMineHandler(ClickMineHandler clickMineHandler) {
        MsgViewHolderBase.setClickMineHandler(clickMineHandler::handle);
    }

    public interface CheckAuditFiveStatus {
        boolean isAudit();
    }

    public static void setCheckAuditFiveStatus(CheckAuditFiveStatus checkAuditFiveStatus) {
        MessageFragment.setCheckAuditFiveStatus(checkAuditFiveStatus::isAudit);
    }

    /**
     * Both getters read values that MessagePreferences has already stored. No request is made to
     * the SDK.
     */
    public static int getUnread() {
        return MessagePreferences.getUnreadNumber();
    }

    public static JSONObject getRecentMessage() {
        return MessagePreferences.getRecentMessage();
    }

    public interface OnKickOut {
        void out(NimApplication app);
    }

    /**
     * Runs on a forced logout. Credentials are cleared first, then the host handler gets the
     * stored application so it can return to its login screen.
     */
    public void back2Login() {
        logout();
        // The handler is null until an init overload has run. In that case only the logout
        // happens.
        if (null != onKickOut) {
            onKickOut.out(app);
        }
    }

    /**
     * Writes through getInstance rather than this. Both refer to the same singleton, so either
     * form updates the shared fields.
     */
    private void setOnKickOut(OnKickOut onKickOut, NimApplication app) {
        NimUtil.getInstance().onKickOut = onKickOut;
        NimUtil.getInstance().app = app;
    }

    private OnKickOut onKickOut;

    /**
     * Registers a permanent status listener (the trailing true registers it). It keeps isLogin
     * current and sends the user back to login when the SDK will not reconnect by itself.
     */
    public void observeOnlineStatus() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status -> {
            isLogin = status == StatusCode.LOGINED;
            // wontAutoLogin is true for statuses the SDK will not recover from on its own, such as
            // being kicked or forbidden. Only those trigger back2Login.
            if (status.wontAutoLogin()) {
                getInstance().back2Login();
            }
        }, true);
    }

    public interface CreateTeamCallback {
        void callback(boolean success, String message, String teamId, List<String> failedAccounts);
    }

    /**
     * Creates an advanced team that anyone can join with no check, where every member may invite
     * and edit team info and invitees join without approval.
     */
    public static void createTeam(String teamName, String intro, String icon, List<String> accounts, CreateTeamCallback callback) {
        TeamTypeEnum type = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        fields.put(TeamFieldEnum.Introduce, intro);
        fields.put(TeamFieldEnum.ICON, icon);
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.All);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);
        fields.put(TeamFieldEnum.TeamUpdateMode, TeamUpdateModeEnum.All);
        // Sent with an empty postscript. The accounts list is passed straight to the SDK as the
        // invitees.
        NIMClient.getService(TeamService.class).createTeam(fields, type, "", accounts).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult param) {
                // Accounts whose invitation failed are passed back beside the new team id, so the
                // host can see that the team exists even if some invites did not go through.
                if (null != callback)
                    callback.callback(true, "创建成功", param.getTeam().getId(), param.getFailedInviteAccounts());
            }

            @Override
            public void onFailed(int code) {
                // On failure the team id and failed-account list are null, and only the message
                // carries the error code.
                if (null != callback) callback.callback(false, "创建失败：" + code, null, null);
            }

            @Override
            public void onException(Throwable exception) {
                if (null != callback) callback.callback(false, "创建失败", null, null);
            }
        });
    }

    /**
     * Opens the image picker for one image, cropped to 720 by 720 pixels. The result arrives
     * through the caller's onActivityResult with requestCode.
     */
    public static void showSelector(Context context, int requestCode) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = com.netease.nim.uikit.R.string.set_head_image;
        option.multiSelect = false;
        option.crop = true;
        option.cropOutputImageWidth = 720;
        option.cropOutputImageHeight = 720;
        PickImageHelper.pickImage(context, requestCode, option);
    }

    public interface UploadIconCallback {
        void callback(String url);
    }

    /**
     * Expects the picker's result intent. If its file_path extra is missing or empty, nothing is
     * uploaded and the callback is never called.
     */
    public static void uploadTeamIcon(Intent data, UploadIconCallback callback) {
        String path = data.getStringExtra("file_path");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestCallback<String> requestCallback = new RequestCallbackWrapper<String>() {
                @Override
                public void onResult(int code, String url, Throwable exception) {
                    // The callback runs only on code 200 with a non-empty url. Errors and
                    // exceptions are dropped without a call.
                    if (code == 200 && !TextUtils.isEmpty(url) && null != callback) {
                        callback.callback(url);
                    }
                }
            };
            // Always uploads with the JPEG MIME type, whatever format the file is in.
            NIMClient.getService(NosService.class).upload(file, "image/jpeg").setCallback(requestCallback);
        }
    }

    /**
     * Logs the current grant state of each basic permission before asking for all of them under
     * request code 100.
     */
    public void requestBasicPermission(Activity context) {
        MPermission.printMPermissionResult(true, context, BASIC_PERMISSIONS);
        MPermission.with(context).setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(BASIC_PERMISSIONS).request();
    }

    public interface OnUnreadCountChange {
        void handle(int unreadCount);
    }

    public interface OnTeamChange {
        void handle(boolean hasTeam);
    }

    public static void setOnUnreadCountChange(boolean onlyTeam, OnUnreadCountChange onUnreadCountChange) {
        RecentContactsFragment.onlyTeam = onlyTeam;
        // onlyTeam is always updated, but the callback is replaced only when non-null, so passing
        // null keeps the previous listener.
        if (null != onUnreadCountChange) RecentContactsFragment.onUnreadCountChange = onUnreadCountChange::handle;
    }

    public static void setOnTeamChange(OnTeamChange onTeamChange) {
        // A null argument leaves any earlier team-change listener in place.
        if (null != onTeamChange) RecentContactsFragment.onTeamChange = onTeamChange::handle;
    }

    /**
     * Ignores null or blank team ids and fragments of any other type.
     */
    public void onTeamCreated(Fragment fragment, String teamId) {
        if (fragment instanceof RecentContactsFragment && null != teamId && 0 != teamId.trim().length())
            ((RecentContactsFragment) fragment).onTeamCreate(teamId);
    }

    public void reloadRecentContactsFragment(Fragment fragment) {
        if (fragment instanceof RecentContactsFragment) ((RecentContactsFragment) fragment).reloadData();
    }

    public void searchRecentContactsFragment(Fragment fragment, String keyWord) {
        if (fragment instanceof RecentContactsFragment) ((RecentContactsFragment) fragment).search(keyWord);
    }

    public interface OnTeamInfoLoaded {
        void handle(JSONObject teamInfo);
    }

    /**
     * Returns without calling back when the id is empty or there is no listener. Otherwise the
     * listener gets the team JSON, or null when the fetch fails.
     */
    public void getTeamInfo(String teamId, boolean needMember, OnTeamInfoLoaded onTeamInfoLoaded) {
        if (null == teamId || 0 == teamId.length() || null == onTeamInfoLoaded) return;
        // The local team cache is tried first. The network fetch below runs only when the team is
        // not cached.
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (null != team) handleTeam(team, needMember, onTeamInfoLoaded);
        else
            NimUIKit.getTeamProvider().fetchTeamById(teamId, (success, result, code) -> {
                if (success && null != result) handleTeam(result, needMember, onTeamInfoLoaded);
                else onTeamInfoLoaded.handle(null);
            });
    }

    /**
     * With needMember the members are fetched first. If that fetch fails, onTeamInfoLoaded is not
     * called at all.
     */
    private void handleTeam(Team team, boolean needMember, OnTeamInfoLoaded onTeamInfoLoaded) {
        if (needMember) NimUIKit.getTeamProvider().fetchTeamMemberList(team.getId(), (success, result, code) -> {
            if (success) handleTeamAndMember(team, result, onTeamInfoLoaded);
        });
        else handleTeamAndMember(team, null, onTeamInfoLoaded);
    }

    /**
     * Produces an object with keys team (fastjson text of the Team), isMyTeam, teamName,
     * teamIntroduce, teamIcon and members. Each entry in members has imId, username and picUrl.
     */
    private void handleTeamAndMember(Team team, List<TeamMember> teamMemberList, OnTeamInfoLoaded onTeamInfoLoaded) {
        JSONObject teamObject = new JSONObject();
        JSONArray memberArray = new JSONArray();
        // A null or empty member list leaves members as an empty array, which is the result
        // whenever needMember was false.
        if (null != teamMemberList && !teamMemberList.isEmpty())
            for (TeamMember member : teamMemberList) {
                String account = member.getAccount();
                UserInfo memberInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
                JSONObject memberObject = new JSONObject();
                try {
                    memberObject.put("imId", account);
                    // If no user info is cached for the account, this call throws and the catch
                    // swallows it. The entry then has only imId but is still added.
                    memberObject.put("username", memberInfo.getName());
                    memberObject.put("picUrl", memberInfo.getAvatar());
                } catch (Exception ignor) {
                }
                memberArray.put(memberObject);
            }
        boolean isMyTeam = false;
        try {
            // Compares the creator with the logged-in account. A null creator throws and leaves
            // isMyTeam false.
            isMyTeam = team.getCreator().equals(NimUIKit.getAccount());
        } catch (Exception ignor) {
        }
        // Runs before the fields are read, so team, teamIcon and the serialized team carry
        // whatever TeamHelper.handleIcon has set.
        handleIcon(team);
        try {
            // The whole Team is stored as a JSON string, not as a nested object, so readers must
            // parse it again.
            teamObject.put("team", JSON.toJSONString(team));
            teamObject.put("isMyTeam", isMyTeam);
            teamObject.put("teamName", team.getName());
            teamObject.put("teamIntroduce", team.getIntroduce());
            teamObject.put("teamIcon", team.getIcon());
            teamObject.put("members", memberArray);
        } catch (Exception ignor) {
        }
        onTeamInfoLoaded.handle(teamObject);
    }

    /**
     * Reads only the local TeamDataCache and never fetches. An unknown team, an uncached member or
     * no logged-in account all give false.
     */
    public boolean isTeamMemeber(String teamId) {
        final String account = NimUIKit.getAccount();
        if (null != account && 0 != account.trim().length()) {
            TeamMember member = TeamDataCache.getInstance().getTeamMember(teamId, account);
            if (null != member) return member.isInTeam();
        }
        return false;
    }

    public void updateTeamName(String teamId, String teamName) {
        updateTeam(teamId, TeamFieldEnum.Name, teamName);
    }

    public void updateTeamIntroduce(String teamId, String teamIntroduce) {
        updateTeam(teamId, TeamFieldEnum.Introduce, teamIntroduce);
    }

    public void updateTeamIcon(String teamId, String fileName) {
        updateTeam(teamId, TeamFieldEnum.ICON, fileName);
    }

    /**
     * Fire-and-forget update. A null team id is ignored, and no callback is attached, so the
     * outcome is not reported.
     */
    private void updateTeam(String teamId, TeamFieldEnum field, String value) {
        if (null != teamId) NIMClient.getService(TeamService.class).updateTeam(teamId, field, value);
    }

    public void quitTeam(String teamId) {
        NIMClient.getService(TeamService.class).quitTeam(teamId);
    }

    /**
     * Skipped when the team id is null or the list is null or empty.
     */
    public void addMembers(String teamId, List<String> userIdList) {
        if (null != teamId && null != userIdList && !userIdList.isEmpty())
            NIMClient.getService(TeamService.class).addMembers(teamId, userIdList);
    }

    public void removeMembers(String teamId, List<String> userIdList) {
        if (null != teamId && null != userIdList && !userIdList.isEmpty())
            for (String userId : userIdList) {
                // Each account is removed with its own SDK request, so some may succeed while
                // others fail.
                NIMClient.getService(TeamService.class).removeMember(teamId, userId);
            }
    }

    public static List<Team> queryTeamList() {
        // A blocking SDK query. Icons are passed through handleIcon before the list is returned.
        List<Team> teamList = NIMClient.getService(TeamService.class).queryTeamListBlock();
        handleIcon(teamList);
        return teamList;
    }

    /**
     * A null or empty list is left as it is.
     */
    private static void handleIcon(List<Team> teamList) {
        if (null != teamList && !teamList.isEmpty()) {
            for (Team team : teamList) {
                handleIcon(team);
            }
        }
    }

    private static void handleIcon(Team team) {
        TeamHelper.handleIcon(team);
    }

    public interface CheckCert {
        boolean noCert(Context mContext);
    }

    public static void setCheckCert(CheckCert checkCert) {
        DiagnoseAction.setCheckCert(checkCert::noCert);
    }

    public interface NimERMMenuAction {
        void action(Activity activity, int position, int id);
    }

    public static void setNimERMMenuAction(NimERMMenuAction act) {
        ERMAction.setActionMenu(act::action);
    }

    /**
     * These activity getters fall back to an empty string or 0 for any activity that is not a P2P
     * chat screen.
     */
    public static String getAccount(Activity activity) {
        if (activity instanceof P2PMessageActivity)
            return ((P2PMessageActivity) activity).getAccount();
        return "";
    }

    public static int getDoctorCrmId(Activity activity) {
        if (activity instanceof P2PMessageActivity)
            return ((P2PMessageActivity) activity).getDoctorCrmId();
        return 0;
    }

    public static int getInquiringId(Activity activity) {
        if (activity instanceof P2PMessageActivity)
            return ((P2PMessageActivity) activity).getInquiringId();
        return 0;
    }

    public static int getInquiringPatientId(Activity activity) {
        // Reads the inquiringPatientId entry from the P2P activity's extension map through its
        // getInt helper.
        return activity instanceof P2PMessageActivity ? ((P2PMessageActivity) activity).getInt(((P2PMessageActivity) activity).getExtension(), "inquiringPatientId") : 0;
    }

    public static int getPatientId(Activity activity) {
        return activity instanceof P2PMessageActivity ? ((P2PMessageActivity) activity).getInt(((P2PMessageActivity) activity).getExtension(), "patientId") : 0;
    }

    /**
     * Always places a video call, passing accid as the third argument and a fixed last argument of
     * 1.
     */
    public static void startAVCall(Context context, String account, String accid) {
        AVChatKit.outgoingCall(context, account, accid, AVChatType.VIDEO.getValue(), 1);
    }

    public static void startAVCall(Context context, String account) {
        // The user's display name from UserInfoHelper fills the accid argument of the overload
        // above.
        startAVCall(context, account, UserInfoHelper.getUserDisplayName(account));
    }

    public interface UpdateJzBar {
        void update(Activity context, int orderId, String version);
    }

    public interface UpdateCloseButton {
        void update(Activity context, boolean enabled, boolean canTip);
    }

    public interface UpdateFinishBar {
        void update(Activity context, boolean enabled, boolean isHz, boolean remaining);
    }

    public interface CallBack {
        void call(String reasion);
    }

    public interface RefundReasionGetter {
        void get(Activity activity, int orderId, CallBack callBack);
    }

    public interface CancelReasonGetter {
        void get(Activity activity, int orderId, CallBack callBack);
    }

    public interface UpdateCancelBar {
        void update(Activity context, boolean haveNoticed);
    }

    public static void setUpdateJzBar(UpdateJzBar updateJzBar) {
        StatusBarHelper.setUpdateJzBar(updateJzBar::update);
    }

    public static void setUpdateCloseButton(UpdateCloseButton updateCloseButton) {
        StatusBarHelper.setUpdateCloseButton(updateCloseButton::update);
    }

    public static void setUpdateFinishBar(UpdateFinishBar updateFinishBar) {
        StatusBarHelper.setUpdateFinishBar(updateFinishBar::update);
    }

    public static void setRefundReasionGetter(RefundReasionGetter refundReasionGetter) {
        // The lambda turns the helper's callback into the host's CallBack through a method
        // reference each time it is called, so the host only sees its own interface.
        StatusBarHelper.setRefundReasionGetter((activity, orderId, callBack) -> refundReasionGetter.get(activity, orderId, callBack::call));
    }

    public static void setCancelReasonGetter(CancelReasonGetter cancelReasonGetter) {
        StatusBarHelper.setCancelReasonGetter((activity, orderId, callBack) -> cancelReasonGetter.get(activity, orderId, callBack::call));
    }

    public static void setUpdateCancelBar(UpdateCancelBar updateCancelBar) {
        StatusBarHelper.setUpdateCancelBar(updateCancelBar::update);
    }

    public interface OpenFileHandler {
        void open(Activity context, String name, String msgId, String url);
    }

    public static void setOpenFileHandler(OpenFileHandler openFileHandler) {
        FileDownloadActivity.setOpenFileHandler(openFileHandler::open);
    }

    public interface ViewFileHandler {
        void view(Context context, String name, String msgId, String url);
    }

    public static void setViewFileHandler(ViewFileHandler viewFileHandler) {
        MsgViewHolderFile.setViewFileHandler(viewFileHandler::view);
    }

    public interface ApplyPrescriptionCallback {
        void onResult(boolean state);
    }

    public interface ApplyPrescription {
        void apply(int recipeId, ApplyPrescriptionCallback prescriptionCallback);
    }

    public static void setApplyPrescription(ApplyPrescription applyPrescription) {
        // A null prescription callback is passed on as null rather than as a method reference.
        // Binding a reference to null would throw NullPointerException as soon as the wrapper
        // runs.
        MsgViewHolderRecommend.setApplyPrescription((recipeId, prescriptionCallback) -> applyPrescription.apply(recipeId, prescriptionCallback != null ? prescriptionCallback::onResult : null));
    }

    public interface CheckApplyPrescription {
        boolean isApplied(int recipeId);
    }

    public static void setCheckApplyPrescription(CheckApplyPrescription checkApplyPrescription) {
        MsgViewHolderRecommend.setCheckApplyPrescription(checkApplyPrescription::isApplied);
    }

    public interface ReplaceToolBar {
        void replace(Activity activity, LinearLayout toolBarContainer, String right);

        void setTitle(Activity activity, CharSequence title);
    }

    public static void setReplaceToolBar(ReplaceToolBar replaceToolBar) {
        // An anonymous class is needed because the UI kit interface has two methods, so a single
        // lambda or method reference cannot implement it.
        UI.setReplaceToolBar(new UI.ReplaceToolBar() {
            @Override
            public void replace(Activity activity, LinearLayout toolBarContainer, String rightTxt) {
                replaceToolBar.replace(activity, toolBarContainer, rightTxt);
            }

            @Override
            public void setTitle(Activity activity, CharSequence title) {
                replaceToolBar.setTitle(activity, title);
            }
        });
    }

    /**
     * Returns null when patientIds is null or empty, when there are no recent contacts, or when
     * none of them match. Otherwise it returns one JSON object per matching contact.
     */
    public static List<JSONObject> getRecentMessage(List<Integer> patientIds) {
        List<JSONObject> objects = null;
        if (null != patientIds && !patientIds.isEmpty()) {
            List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
            if (null != recentContacts && !recentContacts.isEmpty()) {
                // Walks the list backwards so removing at index - 1 does not shift entries not yet
                // visited. For a size of 3 it checks positions 2, 1 and 0 in that order.
                int index = recentContacts.size();
                while (index > 0) {
                    RecentContact recentContact = recentContacts.get(index - 1);
                    int patientId = MessageFragment.getPatientId(recentContact.getContactId());
                    // Contacts whose id gives no positive patient id are dropped. contains boxes
                    // the int, so the Integer in patientIds must match by value.
                    if (patientId <= 0 || !patientIds.contains(patientId)) {
                        recentContacts.remove(index - 1);
                    }
                    index--;
                }
                // An empty result is set to null so the block below does not allocate an empty
                // list, and the method returns null.
                if (recentContacts.isEmpty()) recentContacts = null;
            }
            if (null != recentContacts && !recentContacts.isEmpty()) {
                objects = new ArrayList<>();
                for (RecentContact recentContact : recentContacts) {
                    JSONObject object = toJSONObject(recentContact);
                    if (null != object) objects.add(object);
                }
            }
        }
        return objects;
    }

    /**
     * The keys are account, avatar (only when user info is cached), unreadCount, nickName,
     * timeString, content and status. A null contact gives null.
     */
    private static JSONObject toJSONObject(RecentContact recentContact) {
        JSONObject jsonObject;
        if (null == recentContact) {
            jsonObject = null;
        } else {
            String id = recentContact.getContactId();
            jsonObject = new JSONObject();
            putString(jsonObject, "account", id);
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(id);
            if (null != userInfo) putString(jsonObject, "avatar", userInfo.getAvatar());
            putInt(jsonObject, "unreadCount", recentContact.getUnreadCount());
            putString(jsonObject, "nickName", UserInfoHelper.getUserTitleName(id, recentContact.getSessionType()));
            putString(jsonObject, "timeString", TimeUtil.getTimeShowString(recentContact.getTime(), true));
            putString(jsonObject, "content", descOfMsg(recentContact));
            int status = 0;
            try {
                FriendService service = NIMClient.getService(FriendService.class);
                Friend friend = service.getFriendByAccount(id);
                if (null != friend) {
                    Map<String, Object> extension = friend.getExtension();
                    // A missing status key unboxes null and throws. So does a value that is not an
                    // Integer. The catch then leaves status at 0.
                    status = null != extension ? (Integer) extension.get("status") : 0;
                }
            } catch (Exception ignored) {
            }
            putInt(jsonObject, "status", status);
        }
        return jsonObject;
    }

    private static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private static void putInt(JSONObject jsonObject, String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Text messages show their raw content. Tips, and other types that have an attachment, use the
     * kit's default digest. Anything else shows a fixed unknown placeholder.
     */
    private static String descOfMsg(RecentContact recentContact) {
        if (recentContact.getMsgType() == MsgTypeEnum.text) {
            return recentContact.getContent();
        } else if (recentContact.getMsgType() == MsgTypeEnum.tip) {
            return NimUIKitImpl.getRecentCustomization().getDefaultDigest(recentContact);
        } else {
            return recentContact.getAttachment() != null ?
                    NimUIKitImpl.getRecentCustomization().getDefaultDigest(recentContact) :
                    "[未知]";
        }
    }

    public interface RecentContactChangedObserver {
        void onRecentContactChanged();
    }

    /**
     * Holds the one SDK observer wrapping the host's listener. It stays null until
     * setRecentContactChangedObserver runs, and register calls do nothing while it is null.
     */
    private static Observer<List<RecentContact>> messageObserver;

    /**
     * Replaces the stored observer. Unregister with registerRecentContactChangedObserver(false)
     * before calling this again, because unregistering later uses the new instance and leaves the
     * old one registered.
     */
    public static void setRecentContactChangedObserver(RecentContactChangedObserver observer) {
        messageObserver = recentContacts -> {
            // The changed contact list is ignored, and the host is only told that something
            // changed.
            if (null != observer) {
                observer.onRecentContactChanged();
            }
        };
    }

    /**
     * Pass true to start and false to stop receiving recent-contact changes. Both act on the
     * observer stored at the time of the call.
     */
    public static void registerRecentContactChangedObserver(boolean register) {
        if (null != messageObserver) {
            MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
            if (null != service) {
                service.observeRecentContact(messageObserver, register);
            }
        }
    }
}
