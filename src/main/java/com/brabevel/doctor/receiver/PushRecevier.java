/*
 * Sends the user's notification preferences to the server whenever a broadcast arrives. The intent
 * action decides which values are sent: "on_line_push_settings" sends the stored user's flags with
 * is_online 1, "off_line_push_settings" sends them with is_online 0, and any other action sends
 * the pending values held in SettingsActivity's static fields. The onReceive call stores the
 * context and action in fields so the asynchronous callback can read them later. On a 200 reply
 * the shared TempConstants.user is updated, saved as JSON, and a TagTaskManager task is run. A
 * failure or any other reply code shows a toast.
 */
package com.brabevel.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.activity.SettingsActivity;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.SharedPreferencesUtils;
import com.brabevel.doctor.utils.TagTaskManager;
import com.brabevel.doctor.utils.ToastUtils;

public class PushRecevier extends BroadcastReceiver {


    /**
     * These fields are read by the HTTP callback after onReceive has returned. A second broadcast
     * that arrives before the reply overwrites them, so that reply is handled with the newer
     * values.
     */
    private Context context;
    private String action;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // The action is compared as a string both when the request is built and again when the
        // reply is handled, so both places must use the same action values.
        action = intent.getAction();

        requestPushChange();
    }


    /**
     * 请求设置改变
     */
    private void requestPushChange() {

        HttpUtils http = new HttpUtils();

        String url = "http://app.example/AppApi/api/UCenter/setUmengDevice";

        RequestParams params = new RequestParams();

        params.addBodyParameter("user_id", CommonUtil.getUserId(context));
        params.addBodyParameter("token", CommonUtil.getUserToken(context));
        LogUtils.e("userId:" + CommonUtil.getUserId(context));
        params.addBodyParameter("device_token", CommonUtil.getDeviceToken(context));
        // This value is sent unchanged on every request, whatever the action.
        params.addBodyParameter("system_type", "1");

        if (action.equals("on_line_push_settings")) {

            params.addBodyParameter("is_online", "1");
            params.addBodyParameter("is_sound", "" + TempConstants.user.is_sound);
            params.addBodyParameter("is_shake", "" + TempConstants.user.is_shake);
            params.addBodyParameter("is_push", "" + TempConstants.user.is_push);
            params.addBodyParameter("is_remind_push", "" + TempConstants.user.is_remind_push);

        } else if (action.equals("off_line_push_settings")) {

            // The offline branch sends the same stored flags as the online branch. It differs only
            // in the online value and in replacing the stored user info with an empty string
            // before the request is sent. That replacement happens even if the request later
            // fails.
            params.addBodyParameter("is_online", "0");
            params.addBodyParameter("is_sound", "" + TempConstants.user.is_sound);
            params.addBodyParameter("is_shake", "" + TempConstants.user.is_shake);
            params.addBodyParameter("is_push", "" + TempConstants.user.is_push);
            params.addBodyParameter("is_remind_push", "" + TempConstants.user.is_remind_push);

            // 清空用户信息
            CommonUtil.updateUserInfo(context, "");

        } else { // 其他改变

            // Here the online flag is taken from the stored user, but the other four values are
            // the settings screen's pending choices. They are copied into the stored user only
            // after the server accepts them.
            params.addBodyParameter("is_online", "" + TempConstants.user.is_online);
            params.addBodyParameter("is_sound", "" + SettingsActivity.soundSetting);
            params.addBodyParameter("is_shake", "" + SettingsActivity.vibrateSetting);
            params.addBodyParameter("is_push", "" + SettingsActivity.pushSetting);
            params.addBodyParameter("is_remind_push", "" + SettingsActivity.remindPushSetting);
        }


        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String errmsg) {
                LogUtils.i("设置系统信息：" + errmsg);
                ToastUtils.show(context, "设置修改失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {

                String result = response.result;

                LogUtils.i("设置返回结果：" + result);

                // An unparseable body, where the bean is null, or a code other than 200 falls
                // through to the same toast as a network failure.
                BaseBean bean = JSONHelper.getObject(result, BaseBean.class);

                if (bean != null && bean.getCode() == 200) {

                    if (action.equals("on_line_push_settings")) {

                        // The tag task runs with the stored reminder flag. The user is then marked
                        // online and the whole object is saved again as JSON.
                        new TagTaskManager(TempConstants.user.is_remind_push).execute();
                        TempConstants.user.is_online = 1;

                        // 更新用户信息
                        CommonUtil.updateUserInfo(context, new Gson().toJson(TempConstants.user));

                    } else if (action.equals("off_line_push_settings")) {

                        // The saved boolean defaults to true, so a preference that was never
                        // written gives TagTaskManager(1). Nothing is saved to the user object in
                        // this branch.
                        boolean flag = SharedPreferencesUtils.getSaveBooleanParam(context, "is open news push", true);

                        if (flag) {
                            new TagTaskManager(1).execute();
                        } else {
                            new TagTaskManager(0).execute();
                        }
                    } else {

                        // The tag task reruns only when the reminder choice actually changed. This
                        // comparison has to come before is_remind_push is overwritten below, or
                        // the two values would always be equal.
                        if (TempConstants.user.is_remind_push != SettingsActivity.remindPushSetting) {
                            new TagTaskManager(SettingsActivity.remindPushSetting).execute();
                        }

                        TempConstants.user.is_push = SettingsActivity.pushSetting;
                        TempConstants.user.is_sound = SettingsActivity.soundSetting;
                        TempConstants.user.is_shake = SettingsActivity.vibrateSetting;
                        TempConstants.user.is_remind_push = SettingsActivity.remindPushSetting;

                        // 更新用户信息
                        CommonUtil.updateUserInfo(context, new Gson().toJson(TempConstants.user));
                    }

                } else {
                    ToastUtils.show(context, "设置修改失败");
                }
            }

        });
    }
}
