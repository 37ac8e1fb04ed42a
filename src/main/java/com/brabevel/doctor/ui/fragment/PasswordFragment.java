/*
 * Drives the first step of a password reset on the shared register layout: the user enters an
 * 11-digit phone number, requests an SMS code, then submits phone and code for a check. onClick
 * validates input into the phone and code fields and sends requests through the base class.
 * readSuccess and readError tell the replies apart by comparing msg with a request URL. A
 * successful code request starts a Timer whose ticks decrement remainTime and post to handler,
 * which updates the code button on the UI thread and re-enables it at zero; a passed check hands
 * over to PasswordActivity.resetFragment.
 */
package com.brabevel.doctor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.ui.activity.PasswordActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Seconds left before the code button is enabled again; set back to 60 on each successful code
     * request and decremented from the Timer thread.
     */
    private int remainTime = 60;
    /**
     * Null whenever no countdown runs; stopTimer nulls it because a cancelled Timer cannot
     * schedule again.
     */
    private Timer timer;
    /**
     * Filled by getPhone or getData and read later by checkCode and getCode, so validation must
     * run before each request.
     */
    private String phone, code;

    @ViewInject(R.id.second_layout)
    private LinearLayout passwordLayout;

    @ViewInject(R.id.register_btn)
    private Button nextBtn;

    @ViewInject(R.id.phone_text)
    private EditText phoneText;

    @ViewInject(R.id.code_text)
    private EditText codeText;

    @ViewInject(R.id.code_btn)
    private Button codeBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register, container, false);
        ViewUtils.inject(this, view);
        // Reuses the register layout and hides its second_layout section, so only the views
        // outside it remain for this step.
        passwordLayout.setVisibility(View.GONE);
        nextBtn.setText("下一步");
        return view;
    }

    /**
     * ViewUtils.inject binds both buttons through this annotation, and the switch tells them apart
     * by view id.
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
                    checkCode();
                }
                break;
        }
    }

    /**
     * Accepts only a trimmed value of exactly 11 characters; inner spaces are kept, so 11 digits
     * split by two spaces give length 13 and are rejected, which clears the field and focuses it.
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
     * Repeats the phone check, then requires a non-empty code; on the first failure it clears that
     * field, focuses it and returns false, so later fields are not read.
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
        return true;
    }
    private void clearTextView(){
        phoneText.setText("");
        codeText.setText("");
        phoneText.findFocus();
        phoneText.requestFocus();
    }

    /**
     * Posts the phone as mobile and the code as identifyCode; the reply arrives in readSuccess,
     * where msg equals this request's URL.
     */
    private void checkCode(){
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", phone);
        requestParams.addBodyParameter("identifyCode", code);
        sendHttpRequest(HttpRequest.HttpMethod.POST, "http://login.health-app.example/passport/lost/isPossibleReset.action", requestParams, "");
    }

    /**
     * Sends the phone in a query parameter named email; any reply whose msg is not the check URL
     * is handled as this request's reply.
     */
    private void getCode(){
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("email", phone);
        sendHttpRequest(HttpRequest.HttpMethod.GET, "http://api.health-app.example/AppApi/api/UCenter/forgetPhoneCode/", requestParams, "");
    }

    @Override
    protected void readError(HttpException error, String msg) {
        super.readError(error, msg);
        // Failures whose msg differs from the compared URL take the code-request path: toast,
        // button clickable again, countdown stopped and label restored.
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
        if(msg.equals("http://login.health-app.example/passport/lost/isPossibleReset.action")){//验证码验证
            BaseBean checkBean = JSONHelper.getObject(result, BaseBean.class);
            // Code 200 means the check passed, and the cast requires the host to be a
            // PasswordActivity; a non-200 bean shows the server's message, and an unparsable reply
            // falls back to the generic submit error.
            if(checkBean != null && checkBean.getCode() == 200){
                ((PasswordActivity)getActivity()).resetFragment();
            }else if(checkBean != null){
                showToast(checkBean.getMessage());
            }else{
                showToastRes(R.string.submit_error);
            }
        }else{
            BaseBean baseBean = JSONHelper.getObject(result, BaseBean.class);
            if(baseBean.getCode() == 200){
                showToast("验证码获取成功，请注意查收短信");
                // Resetting before startTimer makes every countdown begin at 60; the first tick
                // fires at once and shows 59, and the tick that reaches 0 about 59 seconds later
                // re-enables the button.
                remainTime = 60;
                codeBtn.setClickable(false);
                startTimer();
            }else{
                showToast(baseBean.getMessage());
                codeBtn.setClickable(true);
                codeBtn.setText("发送验证码");
            }
        }
    }

    /**
     * Disables the button and shows a sending label before the request so repeated taps cannot
     * send twice; readSuccess or readError restores it.
     */
    private void getSeccode() {
        codeBtn.setText("发送中...");
        codeBtn.setClickable(false);
        getCode();
    }

    /**
     * Bound to the Looper of the thread that created the fragment, so Timer ticks reach codeBtn
     * through here instead of touching the view from the Timer thread.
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
     * Creates the Timer lazily, then schedules a task with no initial delay and a 1000 ms period;
     * each run decrements remainTime and posts a message with arg1 0 to handler.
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
     * Cancel drops pending ticks; nulling the field lets the next startTimer build a fresh Timer.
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
        // Analytics page start, paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("PasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordFragment");
    }
}
