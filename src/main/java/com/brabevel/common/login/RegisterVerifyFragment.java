/*
 * First registration step: the user enters a phone number, asks for an SMS code, ticks the
 * agreement box and types the code, and Next sends the phone and code to the SDK for checking. A
 * successful code send starts a 90-second countdown that keeps the resend button disabled. A
 * successful check hands phone and code to the host RegisterActivity, which shows the submit step.
 * Replies are routed two ways: onSuccess goes by api identifier on parsed responses, and
 * onRequestSucceeded compares the request URL with verifyApi and checkApi on raw JSON. Next stays
 * disabled until code, phone format and agreement all hold.
 */
package com.brabevel.common.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.DefaultResult;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.MResponse;

public class RegisterVerifyFragment extends BaseFragment implements View.OnClickListener, IResponseListener {

  private Button clearButton;
  private EditText phoneEdit;
  private EditText captchaEdit;
  private TextView captchaButton;

  /**
   * Created lazily by getCountDownTimer and reused for every later countdown.
   */
  private CountDownTimer countDownTimer;
  /**
   * onRequestSucceeded compares the api argument against these two URLs to route raw responses.
   */
  private String verifyApi = ApiHelper.getMethodUrl("user.userVerification");
  private String checkApi = ApiHelper.getMethodUrl("user.verificationPhone");

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.login_register_verify_fragment, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    clearButton = (Button) getActivity().findViewById(R.id.userland_id_clear);
    clearButton.setOnClickListener(this);
    phoneEdit = (EditText) getActivity().findViewById(R.id.register_user_et);
    captchaEdit = (EditText) getActivity().findViewById(R.id.register_phone_captcha_et);
    // agreementCheck and nextButton are captured by the listeners below, so they stay locals
    // rather than fields.
    CheckBox agreementCheck = (CheckBox) getActivity().findViewById(R.id.register_agreement_check);
    captchaButton = (TextView) getActivity().findViewById(R.id.register_phone_captcha_get);
    final Button nextButton = (Button) getActivity().findViewById(R.id.register_button_next);
    phoneEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility depends on count, the number of characters this edit inserted, not on how much
        // text remains.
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

      // Enables Next only when the new code text is non-empty, the phone passes isMobileNumber and
      // the agreement is ticked. The checkbox listener below applies the same three conditions
      // from its side.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0 && CommonUtils.isMobileNumber(CommonUtils.getTextValue(phoneEdit))
          && agreementCheck.isChecked()) {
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
    // Next starts disabled until one of the listeners finds all conditions met.
    setNextButtonEnabled(false, nextButton);
    agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same rule as the code watcher, but it uses isChecked because the box's state is the
        // value that is changing.
        if(CommonUtils.isMobileNumber(CommonUtils.getTextValue(phoneEdit)) && isChecked
          && CommonUtils.getTextValue(captchaEdit).length() > 0){
          setNextButtonEnabled(true, nextButton);
        }else {
          setNextButtonEnabled(false, nextButton);
        }
      }
    });
    // These two ids are looked up in the fragment's own view, while the rest come from the
    // activity.
    view.findViewById(R.id.register_agreement1).setOnClickListener(this);
    view.findViewById(R.id.register_agreement2).setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    String url;
    switch (v.getId()) {
      case R.id.register_button_next:
        // The phone is validated again at tap time because edits to the phone field never re-run
        // the enable check.
        if (checkPhone()) {
          checkVerifyCode(CommonUtils.getTextValue(phoneEdit), CommonUtils.getTextValue(captchaEdit));
        }
        break;
      case R.id.register_phone_captcha_get:
        // Only the phone format is checked before sending. The button is not disabled here, so it
        // stays tappable until a successful reply starts the countdown.
        if(!CommonUtils.isMobileNumber(CommonUtils.getTextValue(phoneEdit))){
          showToast("请输入正确的手机号码！");
        }else{
          requestVerifyCode(CommonUtils.getTextValue(phoneEdit));
        }
        break;
      case R.id.register_agreement1:
        url = UrlConfig.registerUrl;
        startActivity(WebViewActivity.createUrlIntentWithTitle(getContext(), url,"服务协议"));
        break;
      case R.id.register_agreement2:
        url = "https://m.shop.example/mblock/18/b_h5_service_privacy.html";
        startActivity(WebViewActivity.createUrlIntentWithTitle(getContext(), url, "隐私声明"));
        break;
      case R.id.userland_id_clear:
        phoneEdit.setText("");
    }
  }

  /**
   * Sets clickable and enabled together, then swaps the background to match. The swap is skipped
   * while the fragment isn't added.
   */
  private void setNextButtonEnabled(boolean enabled, Button nextButton){
    nextButton.setClickable(enabled);
    nextButton.setEnabled(enabled);
    if(isAdded()) {
      nextButton.setBackgroundResource(enabled ? R.drawable.bg_confirm_btn : R.drawable.bg_unenable);
    }
  }

  private void startCountDown() {
    captchaButton.setEnabled(false);
    captchaButton.setTextColor(getResources().getColor(R.color.mall_color_grey));
    getCountDownTimer().start();
  }

  private CountDownTimer getCountDownTimer() {
    if (countDownTimer == null) {
      // 90000 ms with 1000 ms ticks: each tick shows whole seconds left, e.g. 89500 / 1000 = 89,
      // followed by the resend suffix.
      countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          SpannableString spannableString = new SpannableString(millisUntilFinished / 1000 + "");
          // Ticks can arrive after the fragment is detached. getResources needs an attached
          // fragment, so the update is dropped in that case.
          if (getActivity() == null || !isAdded()) {
            return;
          }
          spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.state1_color)), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          captchaButton.setText(spannableString);
          captchaButton.append("秒后重新发送");
        }

        @Override
        public void onFinish() {
          // The button is re-enabled and its label reset before the attach check, so both happen
          // even when detached. Only the colour reset needs resources.
          captchaButton.setEnabled(true);
          captchaButton.setText("获取验证码");
          if (getActivity() == null || !isAdded()) {
            return;
          }
          captchaButton.setTextColor(getResources().getColorStateList(R.color.blue_button_text_color));
        }
      };
    }
    return countDownTimer;
  }

  private boolean checkPhone() {
    boolean result = false;
    String phone = CommonUtils.getTextValue(phoneEdit);
    // The text is trimmed, so whitespace-only input counts as empty before the format check.
    if (phone.trim().length() == 0) {
      showToast("手机号不能为空！");
    } else if (!CommonUtils.isMobileNumber(phone)) {
      showToast("手机号不正确！");
    } else {
      result = true;
    }
    return result;
  }

  /**
   * Requests the SMS code for phone. The reply is handled in onSuccess or onRequestSucceeded.
   */
  private void requestVerifyCode(String phone) {
    BrabeVelSdk.getInstance().requestSendCode(phone, null, this);
  }

  private void checkVerifyCode(String phone, String captcha){
    BrabeVelSdk.getInstance().requestCheckCode(phone, captcha, this);
  }

  @Override
  protected void onRequestSucceeded(String response, String api) {
    super.onRequestSucceeded(response, api);
    // verifyApi is the send-code reply. A result of 1 means the code was sent and starts the
    // countdown; anything else shows the server's description, or a default message when that is
    // null or blank.
    if(api.equals(verifyApi)){
      DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
      if(result.getResult() == 1){
        showToast("验证码已发送");
        startCountDown();
      }else {
        String des = result.getResultDescription();
        if (des == null || des.trim().length() == 0) des = "发送验证码失败";
        showToast(des);
      }
    }else if(api.equals(checkApi)){
      DefaultResult result = ApiHelper.parseJson(response, DefaultResult.class);
      // Result 1 on checkApi means the code matched. The host must be a RegisterActivity for the
      // cast, and the current field texts move on to the submit step.
      if(result.getResult() == 1) {
        ((RegisterActivity) getActivity()).showSubmitFragment(CommonUtils.getTextValue(phoneEdit), CommonUtils.getTextValue(captchaEdit));
      }else {
        showToast("验证码错误");
      }
    }
  }

  @Override
  public void onSuccess(Object object) {
    // Parsed replies are told apart by api identifier: "user.code" for sending and "user.check"
    // for checking, with status 0 as success. Any other identifier is ignored.
    if (((MResponse) object).getApiIndentify().equals("user.code")) {
      if (((MResponse) object).getStatus() != 0) {
        showToast(((MResponse) object).getError());
      } else {
        showToast("验证码已发送");
        startCountDown();
      }
    } else if (((MResponse) object).getApiIndentify().equals("user.check")) {
      if (((MResponse) object).getStatus() != 0) {
        // A failed check shows a fixed message rather than the server's error text.
        showToast("验证码错误");
      } else {
        ((RegisterActivity) getActivity()).showSubmitFragment(CommonUtils.getTextValue(phoneEdit), CommonUtils.getTextValue(captchaEdit));
      }
    }
  }

  @Override
  public void onError(MResponse response) {
    showToast(response.getError());
  }
}
