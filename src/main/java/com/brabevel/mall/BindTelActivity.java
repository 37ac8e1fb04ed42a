/*
 * Binds a phone number to the current login through a three-request chain: send an SMS code,
 * validate it, then bind. The get_code click sends code.send, and its success starts a 90-second
 * countdown on the get-code label. The binding click sends code.valid. onRequestSucceeded routes
 * replies by identifier: after validation it sends bind.mobile, and on the bind reply it stores
 * the returned user info in AppUtil.rspLogin and preferences, then opens password setup or posts
 * an event. Leaving by the back key or the head-bar back clears the stored login, while finishing
 * after a successful bind keeps it.
 */
package com.brabevel.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.login.bean.RspBindTel;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.doctor.utils.ToastUtil;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class BindTelActivity extends BaseActivity implements View.OnClickListener, IResponseListener {

    private EditText telInput;
    private EditText pwdInput;
    private Button clearTelBtn;
    private Button clearPwdBtn;
    private Button bindBtn;
    private TextView getCodeView;
    /**
     * Created once by getCountDownTimer and reused, so each later send restarts the same 90-second
     * timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * These identifiers route the callbacks in onRequestSucceeded. Each request must be sent with the
     * matching one.
     */
    private static final String SEND_CODE_TYPE = ApiHelper.getMethodUrl("code.send");
    private static final String VALID_CODE_TYPE = ApiHelper.getMethodUrl("code.valid");
    private final String BIND_MOBILE_TYPE = ApiHelper.getMethodUrl("bind.mobile");
    private RspBindTel bindResponse;
    /**
     * Set by the hardware back key in onKeyDown. finish clears the stored login when it is true. A
     * successful bind resets it first, so the new login survives.
     */
    private boolean backKeyPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        getHeadBar().setTitle("绑定手机号");

        telInput = (EditText) findViewById(R.id.tel);
        pwdInput = (EditText) findViewById(R.id.pwd);
        clearTelBtn = (Button) findViewById(R.id.clear_tel);
        clearPwdBtn = (Button) findViewById(R.id.clear_pwd);
        bindBtn = (Button) findViewById(R.id.binding);
        getCodeView = (TextView) findViewById(R.id.get_code);


        clearTelBtn.setOnClickListener(this);
        clearPwdBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        getCodeView.setOnClickListener(this);

        telInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,   int count) {
                // count is the number of characters just inserted, not the total length. Typing
                // shows the clear button, while deleting a character (count 0) hides it even if
                // text remains.
                if (count <= 0) {
                    clearTelBtn.setVisibility(View.GONE);
                } else {
                    clearTelBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bind is enabled only when the code field is non-empty and the phone field holds
                // a valid mobile number. Editing only the phone field does not rerun this check.
                if (s == null || s.length() <= 0 || !CommonUtils.isMobileNumber(CommonUtils.getTextValue(telInput))) {
                    setActionButtonEnabled(false, bindBtn);
                } else {
                    setActionButtonEnabled(true, bindBtn);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getHeadBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path clears the login itself, so the flag is reset to keep finish from
                // doing it again.
                backKeyPressed = false;
                PreferenceUtils.putPreference(getApplicationContext(),
                         "LOGIN_USER_INFO", (Object) "");
                AppUtil.rspLogin = null;
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only records the back key. The default handling still runs and leads to finish, where
        // the flag is read.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            backKeyPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置按钮状态
     */
    private void setActionButtonEnabled(boolean enabled, Button btn) {
        // Clickable, enabled and background change together, so the button looks and acts disabled
        // at the same time.
        btn.setClickable(enabled);
        btn.setEnabled(enabled);
        if (enabled) {
            btn.setBackgroundResource(R.drawable.bg_confirm_btn);
        } else {
            btn.setBackgroundResource(R.drawable.bg_unenable);
        }
    }

    @Override
    public void finish() {
        // On a back-key exit, the saved user info and the in-memory login are both emptied before
        // closing.
        if (backKeyPressed) {
            PreferenceUtils.putPreference(getApplicationContext(),
                 "LOGIN_USER_INFO", (Object) "");
            AppUtil.rspLogin = null;
       }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_tel:
                telInput.setText("");
                clearTelBtn.setVisibility(View.GONE);
                break;
            case R.id.clear_pwd:
                pwdInput.setText("");
                clearPwdBtn.setVisibility(View.GONE);
                break;
            case R.id.get_code: {
                // A code is sent only for a valid number. The countdown starts only when the
                // server reply comes back in onRequestSucceeded.
                if (!CommonUtils.isMobileNumber(CommonUtils.getTextValue(telInput))) {
                    showToast("请输入正确的手机号码！");
                    return;
                }

                Map<String, String> params = ApiHelper.getParams("code.send");
                params.put("mobilePhone", CommonUtils.getTextValue(telInput));
                // The same sendSmsCodeType value goes with the validation request below.
                params.put("sendSmsCodeType", "3");
                sendRequest(0, SEND_CODE_TYPE, params);
               break;
            }
            case R.id.binding:
                // checkPhoneNumber returns true only for a non-empty, valid phone number.
                // Otherwise it shows the reason as a toast.
                if (checkPhoneNumber()) {
                    if (StringUtils.isEmpty(pwdInput.getText()+"")){
                        showToast("请输入验证码");
                        return;
                    }

                    // This progress dialog stays open until the bind reply arrives or
                    // onRequestError dismisses it.
                    showProgressDialog("");
                    // Validation comes first. The bind request is sent only from
                    // onRequestSucceeded once this request succeeds.
                    Map<String, String> params = ApiHelper.getParams("code.valid");
                    params.put("mobilePhone", CommonUtils.getTextValue(telInput));
                    params.put("sendSmsCodeType", "3");
                    params.put("validCode", pwdInput.getText()+"");
                    sendRequest(0, VALID_CODE_TYPE, params);
                }
                break;
        }
    }

    private boolean checkPhoneNumber() {
        String mobileNum = CommonUtils.getTextValue(telInput);
        boolean rtVal = false;

        // Whitespace-only input counts as empty and gets the empty message rather than the invalid
        // one.
        if (mobileNum.trim().length() == 0) {
            showToast("手机号不能为空！");
        } else if (!CommonUtils.isMobileNumber(mobileNum)) {
            showToast("手机号不正确！");
        } else {
            rtVal = true;
        }
        return rtVal;
    }

    private void startCountDown() {
        getCodeView.setEnabled(false);
        getCodeView.setTextColor(getResources().getColor(R.color.mall_color_grey));
        getCountDownTimer().start();
    }

    private CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            // 90000 ms with 1000 ms ticks: the label counts down from about 90 seconds, then
            // onFinish re-enables it and restores its text.
            countDownTimer = new CountDownTimer(90000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only the seconds number is colored. The span covers just the digits, e.g.
                    // "89", and because its end is exclusive, the appended suffix keeps the
                    // default color.
                    SpannableString sp = new SpannableString(
                            millisUntilFinished / 1000 + "");
                    sp.setSpan(
                            new ForegroundColorSpan(getResources().getColor(
                                    R.color.state1_color)), 0, sp.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    getCodeView.setText(sp);
                    getCodeView.append("秒后重新发送");
                }

                @Override
                public void onFinish() {
                    getCodeView.setEnabled(true);
                    getCodeView.setText("获取验证码");
                    getCodeView.setTextColor(getResources().getColorStateList(R.color.blue_button_text_color));
                }
            };
        }
        return countDownTimer;
    }




    @Override
    protected void onRequestSucceeded(String response, String indentify) {
        super.onRequestSucceeded(response, indentify);
        // Each branch matches one of the three identifiers passed to sendRequest, so a reply is
        // handled only by its own step.
        if (SEND_CODE_TYPE.equals(indentify)) {
            startCountDown();
        } else if (VALID_CODE_TYPE.equals(indentify)) {
            // Phone and code are read from the fields again at this moment, so any edits made
            // while validation ran are the ones sent.
            Map<String, String> params = ApiHelper.getParams("bind.mobile");
            params.put("mobilePhone", CommonUtils.getTextValue(telInput));
            params.put("validCode", pwdInput.getText()+"");
            sendRequest(0, BIND_MOBILE_TYPE, params);
        } else if (BIND_MOBILE_TYPE.equals(indentify)) {
            dismissProgressDialog();
            bindResponse = ApiHelper.parseJson(response, RspBindTel.class);
            if (bindResponse != null) {
                // The returned user info replaces the in-memory login and is saved as JSON under
                // LOGIN_USER_INFO, the same key the back paths clear.
                AppUtil.rspLogin = bindResponse.getData().getUserInfo();
                PreferenceUtils.putPreference(getApplicationContext(),
                         "LOGIN_USER_INFO",
                         ApiHelper.toJson(AppUtil.rspLogin));
                if (AppUtil.rspLogin != null) {
                    // Accounts without a password go to SetPasswordActivity. Others instead post a
                    // BindSetPwdPage event carrying false.
                    if (!AppUtil.rspLogin.isPasswordStatus()) {
                        startActivity(new Intent(this, SetPasswordActivity.class));
                    } else {
                        EventBusBean eventBusBean = new EventBusBean("BRABEVEL.BindSetPwdPage", false);
                        EventBus.getDefault().post(eventBusBean);
                    }
                    // Cleared so that finish keeps the new login.
                    backKeyPressed = false;
                    finish();
                } else {
                    showToast("绑定失败，请重新绑定");
                }
            } else {
                showToast("绑定失败，请重新绑定");
            }
        }
    }

    @Override
    protected void onRequestError(String message, String indentify) {
        super.onRequestError(message, indentify);
        // A failed request of any step closes the progress dialog opened for binding and shows the
        // server message.
        dismissProgressDialog();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onSuccess(Object response) {
        // These listener callbacks use their own identifiers, user.code and user.check, separate
        // from the three routed in onRequestSucceeded. A status of 0 counts as success, and other
        // identifiers are ignored.
        if(((MResponse)response).getApiIndentify().equals("user.code")){
           if(((MResponse)response).getStatus() == 0){
               showToast("验证码已发送");
               startCountDown();
           }else{
               showToast(((MResponse)response).getError());
           }
        }else if(((MResponse)response).getApiIndentify().equals("user.check")){
            if(((MResponse)response).getStatus() != 0){
                showToast("验证码错误");
            }
        }
    }

    @Override
    public void onError(MResponse mResponse) {
        showToast(mResponse.getError());
    }
}
