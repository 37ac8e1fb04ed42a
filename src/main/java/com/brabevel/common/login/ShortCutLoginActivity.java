/*
 * Logs a user in with a phone number and an SMS code. Get-code checks the phone format, disables
 * its button and asks the SDK to send a code with the device IP. A status-0 reply starts a
 * 90-second resend countdown, while a failure re-enables the button. Next validates the phone and
 * builds a FastLogin with phone, code and IP, with this activity as its listener. Login results
 * reach onSuccess directly or via onLogin, and raw replies reach onRequestSucceededWithParams
 * keyed by URL. On success the login is stored, listeners are told, and the activity finishes with
 * RESULT_OK.
 */
package com.brabevel.common.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.doctor.utils.StringUtils;
import com.brabevel.mall.CouponTipActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.GzUser;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.net.api.FastLogin;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class ShortCutLoginActivity extends UnionLoginActivity implements IResponseListener {

  private Button clearButton;
  private EditText phoneEdit;
  private EditText captchaEdit;
  private TextView captchaButton;
  private Button nextButton;
  private CountDownTimer countDownTimer;
  /**
   * Compared with the api argument in onRequestSucceededWithParams to route raw JSON replies.
   */
  private String codeApi = ApiHelper.getApiUrl("fastlogin.code");
  private String checkApi = ApiHelper.getApiUrl("fastlogin.check");
  private String loginApi = ApiHelper.getApiUrl("fastlogin.login");

  @Override public void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so it is already in place while the base class's
    // onCreate runs.
    setContentView(R.layout.activity_shortcutlogin);
    super.onCreate(savedInstanceState);
    initViews();
    clearButton = (Button) findViewById(R.id.userland_id_clear);
    clearButton.setOnClickListener(this);
    phoneEdit = (EditText) findViewById(R.id.register_user_et);
    captchaEdit = (EditText) findViewById(R.id.register_phone_captcha_et);
    captchaButton = (TextView) findViewById(R.id.register_phone_captcha_get);
    nextButton = (Button) findViewById(R.id.register_button_next);
    phoneEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A deletion has count 0 and hides the clear button even when text remains in the field.
        if(count <= 0){
          clearButton.setVisibility(View.GONE);
        }else {
          clearButton.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    captchaEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no agreement box on this screen: Next needs only a non-empty code and a phone
        // accepted by isMobileNumber.
        if (s != null && s.length() > 0 && CommonUtils.isMobileNumber(CommonUtils.getTextValue(phoneEdit))) {
          setNextButtonEnabled(true, nextButton);
        } else {
          setNextButtonEnabled(false, nextButton);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    captchaButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    // Next starts disabled until the code watcher finds both conditions met.
    setNextButtonEnabled(false, nextButton);
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.register_button_next:
        // checkPhone only validates the phone here. It must be non-blank and accepted by
        // isMobileNumber.
        if(checkPhone()){
          fastLogin(CommonUtils.getTextValue(phoneEdit), CommonUtils.getTextValue(captchaEdit));
        }
        break;
      case R.id.register_phone_captcha_get:
        if(!CommonUtils.isMobileNumber(CommonUtils.getTextValue(phoneEdit))){
          showToast("请输入正确的手机号码！");
        }else{
          // The button is disabled at once so repeat taps send no extra requests. onSuccess or
          // onError re-enables it if the send fails.
          captchaButton.setEnabled(false);
          requestVerifyCode(CommonUtils.getTextValue(phoneEdit));
        }
        break;
      case R.id.userland_id_clear:
        phoneEdit.setText("");
    }
  }

  @Override protected void onRequestSucceededWithParams(String response, String api, Map<String, String> params) {
    super.onRequestSucceededWithParams(response, api, params);
    if(codeApi.equals(api)){
    }
    // A raw check reply triggers the login with the phone and code currently in the fields.
    if(checkApi.equals(api)){
      fastLogin(CommonUtils.getTextValue(phoneEdit), CommonUtils.getTextValue(captchaEdit));
    }
    // The reply is parsed once as MResponse to read the status and again as RspLogin for the user
    // data. Status 0 means success.
    if(loginApi.equals(api)){
      MResponse mResponse = ApiHelper.parseJson(response, MResponse.class);
      if(mResponse.getStatus() == 0){
        RspLogin rspLogin = ApiHelper.parseJson(response, RspLogin.class);
        // This path stores the same login state as onSuccess, but sends no chat login or event and
        // opens no coupon screen.
        PreferenceUtils.putBoolean(this, "LABEL_CHANGED", true);
        PreferenceUtils.putPreference(getApplicationContext(), "LOGIN_USER_INFO", ApiHelper.toJson(rspLogin));
        AppUtil.rspLogin = rspLogin;
        // 保存单独的用户信息
        AppUtil.saveUser(rspLogin.getUserInfo());
        if (CollectCallbackHolder.listener != null) {
          CollectCallbackHolder.listener.onLoginSuccess();
        }
        setResult(RESULT_OK);
        finish();
      }else {
        // Any non-zero status shows a fixed code-failure message.
        showToast("验证码验证失败!");
      }
    }
  }

  @Override public void onLogin(String result, String api) {
    // Raw login JSON is parsed and handed to onSuccess, which takes the login branch for any
    // identifier other than "user.code".
    RspLogin rspLogin = ApiHelper.parseJson(result, RspLogin.class);
    onSuccess(rspLogin);
  }

  @Override
  public void onError(MResponse response) {
    // Errors from other calls leave the get-code button as it is.
    if ("user.code".equals(response.getApiIndentify())) {
      captchaButton.setEnabled(true);
    }
    showToast(response.getResult());
  }

  private void setNextButtonEnabled(boolean enabled, Button nextButton){
    nextButton.setClickable(enabled);
    nextButton.setEnabled(enabled);
    nextButton.setBackgroundResource(enabled ? R.drawable.bg_confirm_btn : R.drawable.bg_unenable);
  }

  private boolean checkPhone() {
    boolean result = false;
    String phone = CommonUtils.getTextValue(phoneEdit);
    // Whitespace-only input counts as empty; a non-empty phone must still pass isMobileNumber.
    if (phone.trim().length() == 0) {
      showToast("手机号不能为空！");
    } else if (!CommonUtils.isMobileNumber(phone)) {
      showToast("手机号不正确！");
    } else {
      result = true;
    }
    return result;
  }

  private void startCountDown() {
    captchaButton.setEnabled(false);
    captchaButton.setTextColor(getResources().getColor(R.color.mall_color_grey));
    getCountDownTimer().start();
  }

  private CountDownTimer getCountDownTimer() {
    if (countDownTimer == null) {
      // 90000 ms counted in 1000 ms ticks. The label shows truncated seconds, e.g. 45200 ms shows
      // 45, then the resend suffix.
      countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          SpannableString spannableString = new SpannableString(millisUntilFinished / 1000 + "");
          if (ShortCutLoginActivity.this == null) {
            return;
          }
          spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.state1_color)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          captchaButton.setText(spannableString);
          captchaButton.append("秒后重新发送");
        }

        @Override
        public void onFinish() {
          // Re-enables get-code and restores its label once the 90 seconds run out.
          captchaButton.setEnabled(true);
          captchaButton.setText("获取验证码");
          if (ShortCutLoginActivity.this == null) {
            return;
          }
          captchaButton.setTextColor(getResources().getColorStateList(R.color.blue_button_text_color));
        }
      };
    }
    return countDownTimer;
  }

  private void requestVerifyCode(String phone) {
    // The device IP goes with the send request, and the reply comes back to onSuccess or onError
    // through this listener.
    BrabeVelSdk.getInstance().requestSendCode(phone, SdkUtils.getIpAddress(), this);
  }

  @Override public void onSuccess(Object object) {
    if (((MResponse) object).getApiIndentify().equals("user.code")) {
      // A non-zero status on the code send undoes the tap-time disable and shows the server error.
      if (((MResponse) object).getStatus() != 0) {
        captchaButton.setEnabled(true);
        showToast(((MResponse) object).getError());
      } else {
        showToast("验证码已发送");
        startCountDown();
      }
    } else {
      // Any other identifier is treated as a login reply: the progress dialog is closed and a null
      // result is ignored.
      dismissProgressDialog();
      RspLogin rspLogin = (RspLogin) object;
      if (rspLogin != null) {
        GzUser user = rspLogin.getUserInfo();
        // A missing user object is replaced by an empty GzUser, so the inherited avatarUrl can
        // still be applied and saved.
        if (user == null) {
          user = new GzUser();
        }
        if(StringUtils.isNotEmpty(avatarUrl)) user.setUser_image(avatarUrl);
        // 保存单独的用户信息
        AppUtil.saveUser(user);
        PreferenceUtils.putBoolean(this, "LABEL_CHANGED", true);
        PreferenceUtils.putPreference(getApplicationContext(), "LOGIN_USER_INFO", ApiHelper.toJson(rspLogin));
        AppUtil.rspLogin = rspLogin;
        if (CollectCallbackHolder.listener != null) {
          CollectCallbackHolder.listener.onLoginSuccess();
        }
        // The chat client is logged in with the stored user id and the nickname from the result
        // just saved.
        Ntalker.getInstance().login(AppUtil.getUserId(this), AppUtil.rspLogin.getNickName(), 0);
        setResult(RESULT_OK);
        // finish only schedules closing, so the event post and the coupon screen below still run.
        finish();
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.FastLoginSuccess", true));
        // A coupon flag of "1" starts CouponTipActivity directly with the server's coupon message.
        if ("1".equals(rspLogin.getHasSendCoupon())) {
          Intent intent = new Intent(this, CouponTipActivity.class);
          intent.putExtra("ViewDataIndentify", rspLogin.getSendCouponMessage());
          startActivity(intent);
        }
      }
    }
  }

  private void checkLogin(String phone, String verifyCode){
    Map<String, String> params = SdkUtils.buildRequestParams("fastlogin.check");
    params.put("loginMobile", phone);
    params.put("smsCode", verifyCode);
    params.put("ip", SdkUtils.getIpAddress());
    params.put("identity", "123");
    sendRequest(1, checkApi, params);
  }

  private void fastLogin(String phone, String verifyCode){
    // The FastLogin instance isn't kept; this activity is passed in as its listener.
    new FastLogin(phone, verifyCode, SdkUtils.getIpAddress(), this);
  }
}
