/*
 * Builds a settings screen with notification switches, cache clearing, an update prompt, a
 * support-call dialog, terms, sharing, rating, a return-policy page and logout. onPrepareContent
 * binds the views and asks the server for a return-policy URL. onRequestSucceeded caches that URL
 * in ConfigStore and shows its row. onViewsReady runs again on every onResume: it picks the
 * logged-out or logged-in layout and copies the current user's push flags into static fields.
 * onSwitchToggle changes those fields, and notifyPushSettingsChanged broadcasts when they differ
 * from the user's stored values. Cache clearing runs on a worker thread, which reports back
 * through a main-thread Handler.
 */
package com.brabevel.doctor.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.bean.ReturnOfGoodsBean;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.ui.widget.SettingItemView;
import com.brabevel.doctor.ui.widget.SwitchButton;
import com.brabevel.doctor.utils.AppUpdater;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.CacheUtil;
import com.brabevel.doctor.utils.ConfigStore;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.PushTagTask;
import com.brabevel.doctor.utils.ScreenUtils;
import com.brabevel.doctor.utils.datacollect.DataCollector;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity implements SwitchButton.OnSwitchListener {
    /**
     * Preference key for the news-push choice of a logged-out user. Logout also reads it, to put
     * the switch back to that choice.
     */
    public static final String NEWS_PUSH_KEY = "is open news push";

    private SwitchButton replyVibrateSwitch;
    private SwitchButton replyVoiceSwitch;
    private SwitchButton replyNotifySwitch;
    private SwitchButton newsNotifySwitch;

    private SettingItemView phoneItem;
    private SettingItemView serviceItem;
    private SettingItemView clearCacheItem;
    private SettingItemView updateItem;
    private LinearLayout replyLayout;
    private LinearLayout replyNotifyLayout;
    private Button logoutButton;
    /**
     * Copy of the "has new" preference, set in onPrepareContent. It decides whether tapping the
     * update row opens the update dialog or only shows a toast.
     */
    private boolean hasNewVersion;

    /**
     * Created on the first showPhoneDialog call and reused after that.
     */
    private Dialog phoneDialog;

    /**
     * Push-on flag as 1 or 0. It is copied from the current user in onViewsReady and changed by
     * the reply-notify switch. Because it is public static, it is shared across instances and
     * lives longer than this activity.
     */
    public static int pushSetting;

    /**
     * Sound flag as 1 or 0. It follows the same copy-then-toggle cycle as pushSetting.
     */
    public static int soundSetting;

    /**
     * Vibrate flag as 1 or 0, set from getIs_shake.
     */
    public static int vibrateSetting;

    /**
     * Remind-push flag as 1 or 0. When logged in, the news switch drives it.
     */
    public static int remindPushSetting;

    private ConfigStore configStore;

    public SettingsActivity() {
        hasNewVersion = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_settings);
    }

    @Override
    protected void onPrepareContent() {
        configStore = ConfigStore.getInstance(this);
        this.replyVibrateSwitch = (SwitchButton) this.findViewById(R.id.reply_vibrate_switch);
        this.replyVoiceSwitch = (SwitchButton) this.findViewById(R.id.reply_voice_switch);
        this.replyNotifySwitch = (SwitchButton) this.findViewById(R.id.reply_notify_switch);
        this.newsNotifySwitch = (SwitchButton) this.findViewById(R.id.news_notify_switch);
        this.replyLayout = (LinearLayout) this.findViewById(R.id.reply_layout);
        this.replyNotifyLayout = (LinearLayout) this.findViewById(R.id.reply_notify_layout);
        this.logoutButton = (Button) this.findViewById(R.id.login_out);
        this.logoutButton.setOnClickListener(this);

        this.phoneItem = (SettingItemView) this.findViewById(R.id.item_phone);
        this.serviceItem = (SettingItemView) this.findViewById(R.id.item_service);
        this.clearCacheItem = (SettingItemView) this.findViewById(R.id.item_clearcache);
        this.updateItem = (SettingItemView) this.findViewById(R.id.item_update);
        this.phoneItem.setOnClickListener(this);
        this.serviceItem.setOnClickListener(this);
        this.clearCacheItem.setOnClickListener(this);
        this.updateItem.setOnClickListener(this);
        this.findViewById(R.id.item_grade).setOnClickListener(this);
        this.findViewById(R.id.item_share).setOnClickListener(this);


        // The default is false, so if the key is missing the row shows the current version name
        // and the warning marker stays hidden.
        boolean update = PreferenceUtils.getBoolean(this,
                "has new", false);
        if (update) {
            this.updateItem.setText("有新版本");
            this.updateItem.setWarmVisible(true);
            hasNewVersion = true;
        } else {
            this.updateItem.setWarmVisible(false);
            this.updateItem.setText(("当前已是最新版本(v" + ScreenUtils.getVersionName(this)) + ")");
            hasNewVersion = false;
        }

        //请求新的退换货说明
        HashMap<String, String> params = new HashMap<String, String>();
        // The value from AppUtil.buildSign goes in as the "token" parameter. The request id is 0,
        // and the response is handled in onRequestSucceeded.
        String time = AppUtil.buildSign();
        params.put("token", time);
        sendRequest(
                0,
                "https://api.example/AppApi/api1_5/UCenter/returnGoodsInstructions",
                params);
        // 根据configStore中缓存的退换货url决定是否显示退换货说明
        this.findViewById(R.id.item_return_of_goods).setOnClickListener(this);
        // The row appears at once if a URL was cached by an earlier successful response, even
        // before this request answers. Nothing in this class hides the row again.
        if (!TextUtils.isEmpty(configStore.getString("url_return_of_goods"))) {
            findViewById(R.id.item_return_of_goods).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewsReady() {
        setTitle("设置");
        this.newsNotifySwitch.setOnSwitchListener(this);
        // A logged-out user sees only the news switch, which is backed by the local preference and
        // defaults to on. The reply options and logout button are hidden.
        if (!isUserLoggedIn()) {
            boolean is = PreferenceUtils.getBoolean(this,
                    NEWS_PUSH_KEY, true);
            this.newsNotifySwitch.setSwitch(is);
            this.replyLayout.setVisibility(View.GONE);
            this.logoutButton.setVisibility(View.GONE);
        } else {
            this.replyLayout.setVisibility(View.VISIBLE);
            this.logoutButton.setVisibility(View.VISIBLE);
            // When the user's push flag is 0, the sound and vibrate sub-options are hidden,
            // because they only matter when reply push is on.
            if (SessionState.currentUser.getIs_push() == 0) {
                this.replyNotifyLayout.setVisibility(View.GONE);
            } else {
                this.replyNotifyLayout.setVisibility(View.VISIBLE);
            }
            // These snapshots are the baseline that notifyPushSettingsChanged compares against, so they
            // must be set before any toggle can call it.
            pushSetting = SessionState.currentUser.getIs_push();
            soundSetting = SessionState.currentUser.getIs_sound();
            vibrateSetting = SessionState.currentUser.getIs_shake();
            remindPushSetting = SessionState.currentUser.getIs_remind_push();
            this.replyVibrateSwitch.setOnSwitchListener(this);
            this.replyVoiceSwitch.setOnSwitchListener(this);
            this.replyNotifySwitch.setOnSwitchListener(this);

            this.replyNotifySwitch.setSwitch(SessionState.currentUser.getIs_push());
            this.replyVoiceSwitch.setSwitch(SessionState.currentUser.getIs_sound());
            this.replyVibrateSwitch.setSwitch(SessionState.currentUser.getIs_shake());
            this.newsNotifySwitch.setSwitch(SessionState.currentUser.getIs_remind_push());
        }


        // The size is recomputed on every call. After the clear handler blanks the row, returning
        // to the screen shows a fresh figure.
        String size = CacheUtil.getTotalCacheSize(this);
        this.clearCacheItem.setText(size);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 收起拨号
            case R.id.btn_cancel:
            case R.id.outside_layout:
                dismissPhoneDialog();
                break;
            // 拨号
            case R.id.btn_phone:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. If no app can handle the intent, the exception is printed and the
                    // dialog is still dismissed below.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (SecurityException | ActivityNotFoundException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                dismissPhoneDialog();
                break;
            // 清理缓存
            case R.id.item_clearcache:
                // Glide's clearMemory must run on the main thread and clearDiskCache must not. So
                // memory is cleared here, and disk clearing goes to ClearCacheThread.
                Glide.get(getApplicationContext()).clearMemory();
                // 单开线程清理缓存
                new ClearCacheThread().start();
                break;
            // 评分
            case R.id.item_grade:
                DataCollector.onEvent(SettingsActivity.this, "give_praise");
                AppUtil.openMarket(this);
                break;
            // 唤起拨号
            case R.id.item_phone:
                showPhoneDialog();
                break;
            // 退换货说明
            case R.id.item_return_of_goods:
                // Uses the cached URL. The row only becomes visible once that URL is non-empty.
                startActivity(WebViewActivity.createIntentWithTitle(this, configStore.getString("url_return_of_goods"), "退换货说明"));
                break;
            // 跳转到用户协议
            case R.id.item_service:
                Intent intent = WebViewActivity.createIntentWithTitle(this, UrlConfig.customerServiceUrl, "服务条款");
                startActivity(intent);
                break;
            // 分享
            case R.id.item_share:
                DataCollector.onEvent(SettingsActivity.this, "to_share");
                startActivity(ShareActivity.buildIntent(SettingsActivity.this, 0, 0, "", "", ""));
                break;
            case R.id.item_update:
                // With no newer version known, the toast is shown and the break skips creating the
                // updater.
                if (!hasNewVersion) {
                    showToast("当前已是最新版本");
                    break;
                }
                AppUpdater updater = new AppUpdater(this);
                updater.showUpdateDialog();
                break;
            // The steps run in order: clear the stored user, run SessionClearer, set the label
            // flag and drop session cookies, hide the logged-in views, restore the news switch
            // from the logged-out preference, then reset the push tag to that value.
            case R.id.login_out:
                // 清除用户信息
                JKApplication.getInstance().clearUserInfo();
                CollectCallbackHolder.SessionClearer.clear();
                logout();
                replyLayout.setVisibility(View.GONE);
                logoutButton.setVisibility(View.GONE);
                boolean set = PreferenceUtils.getBoolean(this, NEWS_PUSH_KEY, true);
                newsNotifySwitch.setSwitch(set);
                // 重置tag
                new PushTagTask(toSwitchValue(set), this).execute();
                showToast("退出成功");
                break;

        }
    }

    @Override
    public boolean onSwitchToggle(SwitchButton v, boolean isOpen) {
        // When logged out, only the news switch has an effect. Its state is stored under
        // NEWS_PUSH_KEY and a push tag of 1 or 0 is sent. Every path returns false.
        if (!isUserLoggedIn()) {
            // 资讯消息推送开关
            if (v.getId() == R.id.news_notify_switch) {
                PreferenceUtils.putBoolean(this, NEWS_PUSH_KEY,
                        isOpen);
                if (isOpen) {
                    new PushTagTask(1, this).execute();
                } else {
                    new PushTagTask(0, this).execute();
                }
            }
            return false;
        }
        switch (v.getId()) {
            // 新消息通知开关
            case R.id.reply_notify_switch:
                if (isOpen) {
                    this.replyNotifyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.replyNotifyLayout.setVisibility(View.GONE);
                }
                pushSetting = toSwitchValue(isOpen);
                notifyPushSettingsChanged();
                break;
            // 消息提醒开关
            case R.id.news_notify_switch:
                remindPushSetting = toSwitchValue(isOpen);
                notifyPushSettingsChanged();
                break;
            // 消息震动开关
            case R.id.reply_vibrate_switch:
                vibrateSetting = toSwitchValue(isOpen);
                notifyPushSettingsChanged();
                break;
            // 消息声音开关
            case R.id.reply_voice_switch:
                soundSetting = toSwitchValue(isOpen);
                notifyPushSettingsChanged();
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        onViewsReady();
    }

    /**
     * Maps a switch state to the 1/0 form used by the user's flags and by PushTagTask.
     */
    private int toSwitchValue(boolean isOpen) {
        return isOpen ? 1 : 0;
    }

    /**
     * 推送设置有变化时发送广播
     */
    private void notifyPushSettingsChanged() {
        // The comparison below reads SessionState.currentUser, so it is skipped when nobody is
        // logged in.
        if (!isUserLoggedIn()) return;
        // For example, if the stored is_push is 1, switching push off sets pushSetting to 0 and a
        // broadcast goes out. Switching it back on restores 1, every field matches again, and
        // nothing is sent. The intent carries no extras.
        if (pushSetting != SessionState.currentUser.getIs_push() ||
                soundSetting != SessionState.currentUser.getIs_sound() ||
                vibrateSetting != SessionState.currentUser.getIs_shake() ||
                remindPushSetting != SessionState.currentUser.getIs_remind_push()) {
            Intent i = new Intent("change_reply_push_settings");
            sendBroadcast(i);
        }

    }
    /*
     * 底部拨号弹出框
     */
	private void showPhoneDialog() {
		// The dialog's buttons and outside area send their clicks to onClick, which dispatches
		// them by view id.
		if (phoneDialog == null) {
			phoneDialog = new Dialog(this, R.style.get_picture_activity_dialog);
			phoneDialog.setContentView(R.layout.phone_chooser_dialog);
			phoneDialog.findViewById(R.id.btn_phone).setOnClickListener(this);
			phoneDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			phoneDialog.findViewById(R.id.outside_layout).setOnClickListener(this);
		}
		phoneDialog.show();
	}

    private void dismissPhoneDialog() {
        // Makes cancel, outside taps and the post-dial dismiss do nothing when the dialog was
        // never created or is already closed.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
    }

    /**
     * 退出登录时标记label已改变，并清除cookie
     */
    private void logout() {
        // The "LABEL_CHANGED" preference is set to true before cookies are cleared.
        PreferenceUtils.putBoolean(this,
                "LABEL_CHANGED", true);
        clearCookies();
    }

    /**
     * 清除cookie
     */
    private void clearCookies() {
        // CookieSyncManager.createInstance must be called before the sync manager is used.
        // removeSessionCookie removes only session cookies and leaves persistent ones in place.
        CookieSyncManager.createInstance(getApplicationContext()).sync();
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    protected void onRequestSucceeded(String responseText, String url) {
        super.onRequestSucceeded(responseText, url);
        // Each successful response is parsed as a return-policy bean. Only code 200 with a
        // non-empty page_url replaces the cached URL and shows the row; any other result keeps the
        // earlier cached value.
        ReturnOfGoodsBean bean = ReturnOfGoodsBean.fromJson(responseText);
        if (bean != null && bean.getCode() == 200) {
            ReturnOfGoodsBean.DataEntity data = bean.getData();
            if (data != null) {
                String url2 = data.getPage_url();
                if (!TextUtils.isEmpty(url2)) {
                    configStore.putString("url_return_of_goods", url2);
                    findViewById(R.id.item_return_of_goods).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean suppressNetworkErrorToast() {
        return true;
    }

    /**
     * Clears the internal cache, the external cache and Glide's disk cache one after another off
     * the main thread, then posts message 0 to clearCacheHandler.
     */
    private class ClearCacheThread extends Thread {
        @Override
        public void run() {
            CacheUtil.clearInternalCache(getApplicationContext());
            CacheUtil.clearExternalCache(getApplicationContext());
            Glide.get(getApplicationContext()).clearDiskCache();
            clearCacheHandler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * activity. So handleMessage runs on the UI thread, where the row can be updated.
     */
    private Handler clearCacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Blanks the size text instead of measuring again. The next onViewsReady call
            // recomputes it.
            clearCacheItem.setText("");
            Toast.makeText(getApplicationContext(), "清理完毕", Toast.LENGTH_SHORT).show();
        }

    };

}
