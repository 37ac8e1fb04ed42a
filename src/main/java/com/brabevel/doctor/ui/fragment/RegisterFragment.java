/*
 * Registers a new account by phone number: the user requests an SMS code, then submits phone, code
 * and a password typed twice. onClick validates input into the string fields, and register and
 * getCode send requests through the base class. readSuccess and readError branch on whether msg
 * equals the register URL, treating every other reply as the code request's. A successful code
 * request starts a per-second Timer that decrements remainTime and posts to handler, which
 * relabels and finally re-enables the code button on the UI thread. A successful registration
 * stores the returned user data, triggers push setup and closes the activity.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;
import com.brabevel.doctor.utils.TagTaskManager;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set by getPhone or getData and read by register and getCode, so validation must run before
     * each request.
     */
    private String phone, password, rePassword, code;
    /**
     * Countdown seconds for the code button; reset to 60 on each successful code request.
     */
    private int remainTime = 60;
    private Timer timer;

    @ViewInject(R.id.phone_text)
    private EditText phoneText;

    @ViewInject(R.id.password_text)
    private EditText pwdText;

    @ViewInject(R.id.twice_password)
    private EditText confirmText;

    @ViewInject(R.id.code_text)
    private EditText codeText;

    @ViewInject(R.id.code_btn)
    private Button codeBtn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register, container, false);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * Both buttons are bound through this annotation when ViewUtils.inject runs in onCreateView.
     */
    @OnClick({R.id.code_btn, R.id.register_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.code_btn:
                if(getPhone()){
                    getSeccode();
                }
                break;

            case R.id.register_btn:
                if(getData()){
                    register();
                }
                break;
        }
    }

    /**
     * Only a trimmed value of exactly 11 characters passes; inner spaces count toward the length.
     */
    private boolean getPhone(){
        phone = phoneText.getText().toString().trim();
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入11位手机号码！");
            phoneText.setText("");
            phoneText.findFocus();
            phoneText.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Checks phone, code, password and confirmation in that order and stops at the first failure;
     * empty fields are cleared and focused, while a mismatch keeps both passwords and only focuses
     * the confirmation.
     */
    private boolean getData() {
        phone = phoneText.getText().toString().trim();
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入11位手机号码！");
            phoneText.setText("");
            phoneText.findFocus();
            phoneText.requestFocus();
            return false;
        }
        code = codeText.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            showToast("请输入短信验证码！");
            codeText.setText("");
            codeText.findFocus();
            codeText.requestFocus();
            return false;
        }
        password = pwdText.getText().toString().trim();
        if(StringUtil.isEmpty(password)){
            showToast("请输入密码");
            pwdText.setText("");
            pwdText.findFocus();
            pwdText.requestFocus();
            return false;
        }
        rePassword = confirmText.getText().toString().trim();
        if(StringUtil.isEmpty(rePassword)){
            showToast("请再次输入密码");
            confirmText.setText("");
            confirmText.findFocus();
            confirmText.requestFocus();
            return false;
        }
        // Both values are compared after trimming, so "abc " and "abc" count as equal.
        if(!rePassword.equals(password)){
            showToast("两次输入的密码不一致");
            confirmText.findFocus();
            confirmText.requestFocus();
            return false;
        }
        return true;
    }
    private void clearTextView(){
        phoneText.setText("");
        pwdText.setText("");
        codeText.setText("");
        confirmText.setText("");
        phoneText.findFocus();
        phoneText.requestFocus();
    }

    /**
     * Sends the phone under email together with the user token, password and phoneCode;
     * device_token is added only when getDeviceToken returns a non-empty value.
     */
    private void register(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("email", phone);
        params.addBodyParameter("token", CommonUtil.getUserToken());
        params.addBodyParameter("password", password);
        params.addBodyParameter("phoneCode", code);
        if(StringUtil.isNotEmpty(getDeviceToken(getActivity()))){
            params.addBodyParameter("device_token", getDeviceToken(getActivity()));
        }
        sendHttpRequest(HttpRequest.HttpMethod.POST, "http://api.health-app.example/AppApi/api/UCenter/register", params, "正在注册，请稍后");
    }

    /**
     * Posts the phone under email with a fixed type of app and the user token; its reply comes
     * back under a msg other than the register URL.
     */
    private void getCode(){
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("email", phone);
        requestParams.addBodyParameter("type", "app");
        requestParams.addBodyParameter("token", CommonUtil.getUserToken());
        sendHttpRequest(HttpRequest.HttpMethod.POST, "http://api.health-app.example/AppApi/api/UCenter/registerPhoneCode", requestParams, "");
    }

    @Override
    protected void readError(HttpException error, String msg) {
        super.readError(error, msg);
        // Register failures show the generic submit error; every other failure is taken as a
        // failed code request, which stops the countdown and restores the code button.
        if(msg.equals("http://api.health-app.example/AppApi/api/UCenter/register")){
            showToastRes(R.string.submit_error);
        }else{
            showToast("验证码获取失败，请稍后重试");
            codeBtn.setClickable(true);
            stopTimer();
            codeBtn.setText("发送验证码");
        }
    }

    @Override
    protected void readSuccess(String result, String msg) {
        super.readSuccess(result, msg);
        if(msg.equals("http://api.health-app.example/AppApi/api/UCenter/register")){
            BaseBean result_bean = JSONHelper.getObject(result, BaseBean.class);
            // Code 200 alone is not enough: the data field must also be a non-empty string,
            // otherwise nothing further happens and the screen stays open.
            if(result_bean != null && result_bean.getCode() == 200){
                String data = (String)JSONHelper.getField(result, "data", 0);
                if(StringUtil.isNotEmpty(data)){
                    // Stores the returned data, broadcasts on_line_push_settings, runs
                    // TagTaskManager with TempConstants.user.is_remind_push, shows a toast and
                    // then finishes the activity, in that order.
                    CommonUtil.updateUserInfo(getActivity() , data);
                    getActivity().sendBroadcast(new Intent("on_line_push_settings"));
                    new TagTaskManager(TempConstants.user.is_remind_push).execute();
                    showToast("恭喜您，注册成功");
                    getActivity().finish();
                }
            }else if(result_bean != null){
                showToast(result_bean.getMessage());
            }else{
                showToastRes(R.string.submit_error);
            }
        }else{
            BaseBean baseBean = JSONHelper.getObject(result, BaseBean.class);
            // The bean is null-checked here, so an unparsable code reply only restores the button,
            // without a toast.
            if(baseBean != null && baseBean.getCode() == 200){
                showToast("验证码获取成功，请注意查收短信");
                // The first tick fires at once and shows 59, so the button stays disabled until
                // the tick about 59 seconds later brings remainTime to 0.
                remainTime = 60;
                codeBtn.setClickable(false);
                startTimer();
            }else{
                if(baseBean != null){
                    showToast(baseBean.getMessage());
                }
                codeBtn.setText("发送验证码");
                codeBtn.setClickable(true);
            }
        }
    }

    /**
     * Disabling before the request keeps repeated taps from sending twice; the reply handlers
     * restore the button.
     */
    private void getSeccode() {
        codeBtn.setText("发送中...");
        codeBtn.setClickable(false);
        getCode();
    }

    /**
     * Bound to the creating thread's Looper, so Timer ticks reach codeBtn through here; at
     * remainTime 0 it stops the timer and restores the button.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 == 0){
                codeBtn.setText(String.valueOf(remainTime) + "秒");
                if(remainTime == 0){
                    stopTimer();
                    codeBtn.setClickable(true);
                    codeBtn.setText("发送验证码");
                }
            }
            if(msg.what == -1){
                showToast(msg.obj.toString());
            }
        }
    };

    /**
     * Creates the Timer lazily and schedules a task with no delay and a 1000 ms period.
     */
    private void startTimer(){
        if(timer == null){
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainTime--;
                Message message = new Message();
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled for startTimer to build a
     * new one.
     */
    private void stopTimer(){
        if(timer != null){
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("RegisterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
    }
}
