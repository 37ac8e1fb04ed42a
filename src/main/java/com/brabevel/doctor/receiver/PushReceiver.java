/*
 * Sends the signed-in user's push preferences to the server on each broadcast, and the broadcast
 * action decides which values go out. The online action sends the session user's flags. The
 * offline action sends those same flags marked offline and then clears the session. Any other
 * action sends the values held in the settings screen's static fields. On a 200 reply, each case
 * updates the notification tag through PushTagTask and saves or clears the stored user.
 */
package com.brabevel.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brabevel.doctor.JKApplication;
import com.brabevel.doctor.config.SessionState;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.ui.activity.SettingsActivity;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.PushTagTask;
import com.brabevel.sdk.bean.GzUser;

import java.util.HashMap;
import java.util.Map;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Context and action of the latest broadcast are kept in fields because the response callbacks
     * run later and read both.
     */
    private Context mContext;
    private String mAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        mAction = intent.getAction();
        uploadPushSettings();

    }

    /**
     * Builds the parameters shared by all cases, adds the online flag and four setting flags for
     * the action, then posts them with Volley. A null action sends nothing.
     */
    private void uploadPushSettings() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", AppUtil.getUserId(mContext));
        params.put("token", AppUtil.buildSignWithUser(mContext));
        params.put("device_token", AppUtil.getDeviceToken(mContext));
        params.put("system_type", "1");//1-android
        StringRequest request = null;
        if (mAction != null) {
            if (mAction.equals("on_line_push_settings")) {
                params.put("is_online", "1");
                params.put("is_sound", "" + SessionState.currentUser.getIs_sound());//是否声音：0否，1是
                params.put("is_shake", "" + SessionState.currentUser.getIs_shake());// 是否震动：0否，1是
                params.put("is_push", "" + SessionState.currentUser.getIs_push());//是否推送：0否，1是
                params.put("is_remind_push", "" + SessionState.currentUser.getIs_remind_push());//是否提醒推送：0否，1是
            } else if (mAction.equals("off_line_push_settings")) {
                params.put("is_online", "0");
                params.put("is_sound", "" + SessionState.currentUser.getIs_sound());//是否声音：0否，1是
                params.put("is_shake", "" + SessionState.currentUser.getIs_shake());// 是否震动：0否，1是
                params.put("is_push", "" + SessionState.currentUser.getIs_push());//是否推送：0否，1是
                params.put("is_remind_push", "" + SessionState.currentUser.getIs_remind_push());//是否提醒推送：0否，1是
                // Runs only after the flags above have been copied into params, so the request
                // carries the values read before the session is cleared.
                JKApplication.getInstance().clearUserInfo();
                CollectCallbackHolder.SessionClearer.clearSession();
            } else {
                // Any other action counts as an online update from the settings screen. These
                // values are copied onto the session user only after the server accepts them.
                params.put("is_online", "1");
                params.put("is_sound", "" + SettingsActivity.soundSetting);//是否声音：0否，1是
                params.put("is_shake", "" + SettingsActivity.vibrateSetting);// 是否震动：0否，1是
                params.put("is_push", "" + SettingsActivity.pushSetting);//是否推送：0否，1是
                params.put("is_remind_push", "" + SettingsActivity.remindPushSetting);//是否提醒推送：0否，1是

            }
            request = new StringRequest(Request.Method.POST, "https://api.healthapp.example/AppApi/api1_5/UCenter/setUmengDevice", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    BaseBean bean = JSONHelper.getObject(response, BaseBean.class);
                    // A reply that fails to parse, or that carries any code other than 200,
                    // changes nothing locally.
                    if (bean != null && bean.getCode() == 200) {
                        // When offline, the tag falls back to the news-push preference: 1 when it
                        // is on or was never set, otherwise 0.
                        if (mAction.equals("on_line_push_settings")) {
                            //更新通知的tag
                            new PushTagTask(SessionState.currentUser.getIs_remind_push(), mContext).execute();
                            //保存登录的用户信息
                            AppUtil.saveUser(SessionState.currentUser);
                        } else if (mAction.equals("off_line_push_settings")) {
                            //重置通知的tag
                            if (PreferenceUtils.getBoolean(mContext, "is open news push", true))
                                new PushTagTask(1, mContext).execute();
                            else
                                new PushTagTask(0, mContext).execute();
                            //清除登录的用户信息
                            AppUtil.saveUser((GzUser) null);
                        } else {
                            // The tag task runs only when the remind-push choice differs from the
                            // session user's value, so this check must come before that value is
                            // overwritten below.
                            if (SessionState.currentUser.getIs_remind_push() != SettingsActivity.remindPushSetting)
                                new PushTagTask(SettingsActivity.remindPushSetting, mContext).execute();
                            SessionState.currentUser.setIs_push(SettingsActivity.pushSetting);
                            SessionState.currentUser.setIs_sound(SettingsActivity.soundSetting);
                            SessionState.currentUser.setIs_shake(SettingsActivity.vibrateSetting);
                            SessionState.currentUser.setIs_remind_push(SettingsActivity.remindPushSetting);
                            AppUtil.saveUser(SessionState.currentUser);

                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request still resets the tag and clears the stored user for the
                    // offline action, so logging out does not depend on the server. Other actions
                    // change nothing on failure.
                    if (mAction.equals("off_line_push_settings")) {
                        //重置通知的tag
                        if (PreferenceUtils.getBoolean(mContext, "is open news push", true))
                            new PushTagTask(1, mContext).execute();
                        else
                            new PushTagTask(0, mContext).execute();
                        //清除登录的用户信息
                        AppUtil.saveUser((GzUser) null);
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return params;
                }
            };
            JKApplication.getRequestQueue().add(request);
        }

    }
}
