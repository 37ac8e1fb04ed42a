/*
 * Logs a user in with a phone number and an SMS code. The get-code view checks the phone and asks
 * the SDK to send a code; the login button requires the agreement checkbox and a valid phone, then
 * starts FastLogin. Both calls report to this activity as their IResponseListener. onSuccess tells
 * code replies apart by the api identifier "user.code" and treats every other success as a login
 * result. A login result saves the user and stores the response JSON, notifies the shared listener
 * and finishes with RESULT_OK. A sent code starts a 90-second countdown that keeps the get-code
 * view disabled.
 */
package com.brabevel.cobra;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.search.StringUtil;
import com.brabevel.mall.util.MiscUtil;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.net.api.FastLogin;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IResponseListener{
    private Button loginButton;
    private EditText phoneField;
    private EditText codeField;

    private CountDownTimer cdt;
    private TextView getCodeView;
    private CheckBox agreementCheck;

    /**
     * Preference key under which the login response is stored as JSON.
     */
    public static final String loginUserInfoKey = "LOGIN_USER_INFO";


    @Override
    protected boolean useHeadBar() {
        return false;
    }
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cobra_activity_login);
        phoneField = (EditText) findViewById(R.id.regPhone);
        codeField = (EditText) findViewById(R.id.regCode);

        getCodeView = (TextView) findViewById(R.id.regGetPhone);
        loginButton = (Button) findViewById(R.id.loginBtn);
        agreementCheck = (CheckBox) findViewById(R.id.zcxy_radio);

        // The login button is re-evaluated only when the code text changes: it is enabled when the
        // code is non-empty and the phone is valid at that moment. Editing the phone afterwards
        // does not update the button.
        codeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s == null || s.length() <= 0) {
                    setButtonEnabled(false, loginButton);
                } else {
                    String phoneNumber = StringUtil.getTrimmedText(phoneField);
                    if(MiscUtil.isPhoneNumber(phoneNumber)) {
                        setButtonEnabled(true, loginButton);
                    } else {
                        setButtonEnabled(false, loginButton);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        setButtonEnabled(false, loginButton);

        findViewById(R.id.zcxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createUrlIntentWithTitle( LoginActivity.this , "http://sale.example/m/1327/index.html" , "注册协议" ));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                // The toast repeats the agreement label's own text after a fixed prefix.
                if(!agreementCheck.isChecked()){
                    TextView  tv = (TextView) findViewById(R.id.zcxy_text);
                    showToast("请"+tv.getText());
                    return;
                }

                // The phone is checked again here because the button state may be stale after the
                // phone was edited.
                boolean validate = checkPhone();
                if(validate) {

                    String phoneNumber = StringUtil.getTrimmedText(phoneField);
                    String code = StringUtil.getTrimmedText(codeField);
                    login(phoneNumber, code);

                }
                break;
            case R.id.regGetPhone:
                String phoneNumber = StringUtil.getTrimmedText(phoneField);
                if(!MiscUtil.isPhoneNumber(phoneNumber)) {
                    showToast("请输入正确的手机号码！");
                    return;
                }

                requestVerifyCode(StringUtil.getTrimmedText(phoneField));
                break;
        }
    }

    private void setButtonEnabled(boolean isEnabled, Button button) {
        button.setClickable(isEnabled);
        button.setEnabled(isEnabled);
    }

    private boolean checkPhone() {
        boolean isValid = false;
        Editable text = phoneField.getText();
        String trim = text.toString();
        if(trim.trim().length() == 0) {
            showToast("手机号不能为空！");
        } else if(!MiscUtil.isPhoneNumber(trim)) {
            showToast("手机号不正确！");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void startCountDown() {

        getCodeView.setEnabled(false);
        getCodeView.setTextColor(getColor2(R.color.groupon_gray_disable_color));
        getCountDownTimer().start();
    }

    /**
     * Creates one timer lazily and reuses it: 90000 ms in total, ticking every 1000 ms. With 45500
     * ms left, for example, the view shows 45 in the highlight colour followed by the resend
     * suffix.
     */
    private CountDownTimer getCountDownTimer() {
        if(cdt == null) {
            cdt = new CountDownTimer(90000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    long second = millisUntilFinished / 1000;
                    SpannableString spannableString = new SpannableString(""+second);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor2(R.color.skip_text_color));
                    spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    getCodeView.setText(spannableString);
                    getCodeView.append("秒后重新发送");
                }

                @Override
                public void onFinish() {
                    getCodeView.setEnabled(true);
                    getCodeView.setText("获取验证码");
                    getCodeView.setTextColor(getColorStateList2(R.color.text_color_red));
                }
            };
        }
        return cdt;
    }

    private void requestVerifyCode(String phoneNo) {
        // The view is disabled before the request so that repeated taps send nothing more. It is
        // enabled again on failure in onSuccess or onError, or when the countdown finishes.
        getCodeView.setEnabled(false);
        codeField.requestFocus();
        showProgressDialog("");
        BrabeVelSdk.getInstance().requestSendCode(phoneNo ,SdkUtils.getIpAddress(),this );
    }


    private void login(String phoneNo, String code) {
        showProgressDialog("");
        // This activity is passed as the listener, so the result arrives in onSuccess or onError;
        // the FastLogin object itself is not kept.
        new FastLogin(phoneNo,code ,SdkUtils.getIpAddress(), this  );
    }

    protected int getColor2(int resId) {
        return getResources().getColor(resId);
    }

    protected ColorStateList getColorStateList2(int resId) {
        return getResources().getColorStateList(resId);
    }


    @Override
    public void onSuccess(Object response) {
        dismissProgressDialog();
        // Every response is cast to MResponse to read its identifier; for code requests a status
        // of 0 means the code was sent, and any other status shows the server error.
        if ( ((MResponse)response).getApiIndentify().equals("user.code") ) {
            if(((MResponse)response).getStatus()==0){
                showToast("验证码已发送");
                startCountDown();
            }else{
                getCodeView.setEnabled(true);
                showToast(((MResponse)response).getError());
            }
        }else {
            // Any success that is not a code reply is cast to RspLogin; when it carries no user,
            // an empty GzUser is saved instead.
            RspLogin rspLogin = (RspLogin) response;
            GzUser user = rspLogin.getUserInfo();
            if (user == null) {
                user = new GzUser();
            }
            AppUtil.saveUser(user);
            PreferenceUtils.putPreference(getApplicationContext(), loginUserInfoKey, ApiHelper.toJson( rspLogin )  );
            AppUtil.rspLogin = rspLogin;
            if(CollectCallbackHolder.listener != null){
                CollectCallbackHolder.listener.onLoginSuccess();
            }
            setResult( RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(MResponse response) {
        dismissProgressDialog();
        // Only a failed code request re-enables the get-code view; every error shows the
        // response's result text.
        if ("user.code".equals(response.getApiIndentify())) {
            getCodeView.setEnabled(true);
        }
        showToast(response.getResult());
    }
}
