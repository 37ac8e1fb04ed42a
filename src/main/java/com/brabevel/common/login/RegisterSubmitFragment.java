/*
 * Second registration step: it takes the phone and SMS code passed in from the previous step,
 * reads a password, and checks phone, password and code locally. It then sends all three to the
 * SDK's register call, together with the device IP and device token. The reply comes back through
 * onSuccess or onError. On success the login result is stored in preferences, in AppUtil's static
 * field and through saveUser, and any waiting login listener is told. The host activity then
 * finishes with RESULT_OK, and the result intent carries coupon details when the server reports
 * that a coupon was sent.
 */
package com.brabevel.common.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.ui.widget.CollectCallbackHolder;
import com.brabevel.doctor.utils.AppUtil;
import com.brabevel.doctor.utils.PreferenceUtils;
import com.brabevel.mall.CouponTipActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.BrabeVelSdk;

/**
 * The lint check is suppressed because phone and captcha come in through this constructor, which
 * also keeps them in the arguments Bundle so that a restored fragment has them.
 */
@SuppressLint("ValidFragment")
public class RegisterSubmitFragment extends BaseFragment implements IResponseListener {

  private EditText passwordEdit;

  private String phone;
  private String captcha;
  /**
   * Filled by checkPassword and again by requestRegister from the edit box, so the value sent is
   * the text present at submit time.
   */
  private String password;

  public RegisterSubmitFragment() {
  }

  public RegisterSubmitFragment(String phone, String captcha){
    this.phone = phone;
    this.captcha = captcha;
    Bundle args = new Bundle();
    args.putString("phone", phone);
    args.putString("captcha", captcha);
    setArguments(args);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.login_register_submit_fragment, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    phone = getArguments().getString("phone");
    captcha = getArguments().getString("captcha");
    // Views are looked up through the host activity, not this fragment's view, so these ids must
    // resolve in the activity's layout.
    passwordEdit = (EditText) getActivity().findViewById(R.id.register_password_et);
    Button submitButton = (Button) getActivity().findViewById(R.id.register_button_submit);
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        submitRegister();
      }
    });
  }

  private void submitRegister(){
    // The && chain stops at the first failing check, so only one toast shows at a time: a bad
    // phone hides any password error, and the captcha is checked last.
    if(checkPhone(phone) && checkPassword()){
      if(TextUtils.isEmpty(captcha)){
        showToast("验证码不能为空！");
      }else {
        requestRegister();
      }
    }
  }

  private boolean checkPhone(String phone) {
    boolean result = false;
    boolean mobile = CommonUtils.isMobileNumber(phone);
    // isMobileNumber runs first, but only the exact empty string gets the empty message.
    // Whitespace-only input falls through to the format message.
    if ("".equals(phone)) {
      showToast("手机号不能为空！");
    } else if (!mobile) {
      showToast("手机号不正确！");
    } else {
      result = true;
    }
    return result;
  }

  private boolean checkPassword() {
    boolean result = false;
    password = CommonUtils.getTextValue(passwordEdit);
    // len is taken before the empty check, but the empty branch is tested first, so blank input
    // shows the empty message rather than the length one. Example: "abc12" has len 5 and fails the
    // 6-20 range.
    int len = password.length();
    if (CommonUtils.isTextEmpty(passwordEdit)) {
      showToast("密码不能为空！");
    } else if (len < 6 || len > 20) {
      showToast("密码为6-20位字符，由大小写英文、数字或符号组成！");
    } else if (CommonUtils.isDigits(password)) {
      showToast("密码不能全为数字！");
    } else if(CommonUtils.isLetters(password)) {
      showToast("密码不能全为字母，请包含至少1个数字或符号！");
    } else if(CommonUtils.isNonAlphanumeric(password)){
      showToast("密码不能全为符号！");
    } else {
      result = true;
    }
    return result;
  }

  private void requestRegister(){
    password = CommonUtils.getTextValue(passwordEdit);
    // IP and device token are read at send time. This fragment is the listener, so the reply
    // arrives in onSuccess or onError.
    String ip = SdkUtils.getIpAddress();
    String deviceToken = AppUtil.getDeviceToken(getActivity());
    BrabeVelSdk.getInstance().requestRegister(phone, password, captcha, ip, deviceToken, this);
  }

  @Override
  protected void onRequestSucceeded(String response, String api) {
    super.onRequestSucceeded(response, api);
  }

  @Override
  public void onSuccess(Object object) {
    RspLogin rspLogin = (RspLogin) object;
    // A non-zero status means the server refused; its error text is shown and the screen stays
    // open for another try.
    if(rspLogin.getStatus() != 0){
      showToast(rspLogin.getError());
    }else {
      showToast("注册成功");
      // The serialized result is kept under LOGIN_USER_INFO, and the same object goes into the
      // static AppUtil.rspLogin before the user info is saved.
      PreferenceUtils.putBoolean(getActivity(), "LABEL_CHANGED", true);
      PreferenceUtils.putPreference(getActivity().getApplicationContext(), "LOGIN_USER_INFO", ApiHelper.toJson(rspLogin));
      AppUtil.rspLogin = rspLogin;
      AppUtil.saveUser(rspLogin.getUserInfo());
      if (CollectCallbackHolder.listener != null) {
        CollectCallbackHolder.listener.onLoginSuccess();
      }
      // A coupon flag of "1" puts the server's coupon message and submit=true into the result
      // intent. CouponTipActivity is only named as the intent's target here; it is not started.
      if("1".equals(rspLogin.getHasSendCoupon())){
        Intent intent = new Intent(getActivity(), CouponTipActivity.class);
        intent.putExtra("ViewDataIndentify", rspLogin.getSendCouponMessage());
        intent.putExtra("submit", true);
        getActivity().setResult(Activity.RESULT_OK, intent);
      }else{
        getActivity().setResult(Activity.RESULT_OK);
      }
      // Finishing the host activity hands the result set above back to its caller.
      getActivity().finish();
    }
  }

  @Override
  public void onError(MResponse response) {
    showToast(response.getError());
  }
}
