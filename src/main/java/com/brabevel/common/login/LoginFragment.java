/*
 * Runs the login screen in two modes: verification-code login (FAST_LOGIN) and
 * account-plus-password login (COMMON_LOGIN). The mode comes from the LOGIN_TYPE stored in the
 * fragment arguments. initData reads that type, registers on EventBus, wires clicks, reshapes both
 * input fields through switchingLoginType and then attaches text watchers. The watchers and the
 * statement checkbox keep three flags, and all three together decide whether the submit button is
 * enabled. Most clicks go to LoginPresenter, which answers through the LoginView methods
 * implemented here. A finished login arrives from the presenter or as an EventBus event, and ends
 * with the host activity finishing, usually with RESULT_OK.
 */
package com.brabevel.common.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jk360.android.core.base.CommonActivity;
import com.jk360.android.core.util.UiUtils;
import com.jk360.android.core.view.VH;
import com.jk360.android.core.vp.YYFragment;
import com.jk360.android.core.widget.CountdownTimer;
import com.tencent.tauth.Tencent;
import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.common.login.util.SchemeIntents;
import com.brabevel.common.p.LoginPresenter;
import com.brabevel.common.p.LoginPresenter.LOGIN_TYPE;
import com.brabevel.common.v.LoginView;
import com.brabevel.doctor.R;
import com.brabevel.doctor.config.UrlConfig;
import com.brabevel.doctor.ui.activity.WebViewActivity;
import com.brabevel.doctor.utils.TextHelper;
import com.brabevel.mall.BindTelActivity;
import com.brabevel.mall.CouponTipActivity;
import com.brabevel.mall.bean.eventbus.EventBusBean;
import com.brabevel.sdk.net.bean.RspLogin;

import de.greenrobot.event.EventBus;

/**
 * 登录页面
 */
@SuppressWarnings("unchecked")
public class LoginFragment extends YYFragment<LoginPresenter> implements View.OnClickListener, CountdownTimer.CountdownListener, LoginView {

    /**
     * Checked in onActivityResult: only a RESULT_OK under this code makes the host activity finish
     * with RESULT_OK.
     */
    public static final int LOGIN_REQUEST_CODE = 30211;

    public static final String LOGIN_USER_INFO = "LOGIN_USER_INFO";

    /**
     * Filled from the arguments in initData. switchingLoginType switches on it, and switching on a
     * null enum throws, so the fragment has to be built through newInstance.
     */
    private LoginPresenter.LOGIN_TYPE loginType;

    private Dialog progressDialog;

    /**
     * Built in initViews. Every view lookup in this class goes through it, so initViews must have
     * run before initData wires listeners and fields.
     */
    private VH viewHolder;

    /**
     * These three flags are ANDed into the submit button state. statementChecked starts true, so
     * only an explicit uncheck of the statement box blocks submit.
     */
    private boolean statementChecked = true;
    private boolean passwordValid;
    private boolean phoneValid;

    @Override
    public Object newP() {
        return createPresenter();
    }

    /**
     * Stores the type under "common_extra_key", the same key initData reads back.
     */
    public static Fragment newInstance(LoginPresenter.LOGIN_TYPE type) {
        LoginFragment fragment = new LoginFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("common_extra_key", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        viewHolder = new VH(mBaseActivity, getRootView());
        final CheckBox statementCb = (CheckBox) viewHolder.getView(R.id.login_statement);
        viewHolder.setClientListener(R.id.login_statement_link1, v -> {
            startActivity(WebViewActivity.createUrlIntentWithTitle(getContext(), UrlConfig.registerUrl, "注册协议"));
        });
        viewHolder.setClientListener(R.id.login_statement_link2, v -> {
            startActivity(WebViewActivity.createUrlIntentWithTitle(getContext(),
                    "https://m.pharmacy.example/mblock/18/b_h5_service_privacy.html", "隐私声明"));
        });
        // Re-evaluates the submit button each time the box changes, using the latest phone and
        // password flags.
        statementCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            statementChecked = isChecked;
            setButtonStatus(passwordValid && phoneValid && statementChecked);
        });
        getP().checkInstallStatus();
    }

    @Override
    public CommonActivity getCurrentContext() {
        return mBaseActivity;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            loginType = (LoginPresenter.LOGIN_TYPE) arg.getSerializable("common_extra_key");
        }
        // The guard stops a second registration if initData runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // CountdownTimer is a shared instance that outlives this fragment. A countdown left
        // running by an earlier screen is resumed, so the verify button stays locked until it
        // ends. Only the page showing the verify button resumes it: the timer has one listener.
        int seconds = CountdownTimer.getInstance().remainingSeconds;
        if (seconds > 0 && loginType.showVerifyCode)
            countDown(seconds);
        bindClickListeners();
        // switchingLoginType empties the code/password field before the watchers are attached, so
        // that clearing does not fire afterTextChanged.
        switchingLoginType();
        setupInputWatchers();
    }

    private void setupInputWatchers() {
        viewHolder.setTextChangedListener(R.id.login_phone, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fast login needs exactly 11 characters, which is also the LengthFilter cap on
                // this field. Other modes accept any account longer than 4 characters, so "abcde"
                // passes and "abcd" does not.
                if (loginType == LOGIN_TYPE.FAST_LOGIN) {
                    phoneValid = s.length() == 11;
                } else {
                    phoneValid = s.length() > 4;
                }
                // The verify button follows phone validity, and every phone edit also replaces the
                // account error.
                updateVerifyButton(phoneValid);

                setButtonStatus(passwordValid && phoneValid && statementChecked);
            }
        });
        viewHolder.setTextChangedListener(R.id.verify_and_password_et, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid at 4 or more characters. In fast mode the field is capped at 4, so only a
                // full 4-digit code counts.
                passwordValid = s.length() >= 4;
                setButtonStatus(passwordValid && phoneValid && statementChecked);
            }
        });
    }

    /**
     * This toggles enabled, while the countdown helpers toggle clickable. During a countdown the
     * button can therefore be enabled but still not clickable.
     */
    private void updateVerifyButton(boolean enabled) {
        TextView tv = (TextView) viewHolder.getView(R.id.register_phone_captcha_get);
        if (enabled) {
            tv.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.text_color_red));
        } else {
            tv.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.tc3));
        }
        tv.setEnabled(enabled);
        clearAccountError();
    }

    /**
     * The QQ and WeChat entries are not bound here; showQQLogin and showWeChatLogin attach their
     * listeners when the presenter reveals them.
     */
    private void bindClickListeners() {
        viewHolder.setClientListener(R.id.login_submit, this);
        viewHolder.setClientListener(R.id.register_phone_captcha_get, this);
        viewHolder.setClientListener(R.id.forget_password, this);
        viewHolder.setClientListener(R.id.union_alipay_linear, this);

    }

    /**
     * Reconfigures both inputs for the current mode and tags each field with a mode marker. A type
     * other than the two cases leaves the fields as they were, but still gets its own hint and
     * verify-button visibility.
     */
    @Override
    public void switchingLoginType() {
        TextInputLayout password = getPasswordLayout();
        EditText verifyET = (EditText) viewHolder.getView(R.id.verify_and_password_et);
        EditText phoneET = (EditText) viewHolder.getView(R.id.login_phone);
        TextView forgetTV = (TextView) viewHolder.getView(R.id.forget_password);
        View statement = viewHolder.getView(R.id.login_statement_parent);

        viewHolder.setTag(R.id.login_phone, loginType);
        // Clearing here stops a password typed in one mode from being carried over as a code in
        // the other.
        verifyET.setText("");
        switch (loginType) {
            case FAST_LOGIN:
                phoneET.setTransformationMethod(null);
                phoneET.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The 11-character cap matches the exact-length check in the phone watcher.
                phoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                verifyET.setTransformationMethod(null);
                verifyET.setTag(LOGIN_TYPE.FAST_LOGIN.name());
                verifyET.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The 4-character code cap means passwordValid is true only at exactly 4 digits in
                // this mode.
                verifyET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                password.setHint("请输入验证码");
                forgetTV.setVisibility(View.GONE);
                statement.setVisibility(View.VISIBLE);
                break;
            case COMMON_LOGIN:
                phoneET.setTransformationMethod(null);
                phoneET.setInputType(InputType.TYPE_CLASS_TEXT);
                phoneET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
                verifyET.setTag("COMMON");
                verifyET.setInputType(InputType.TYPE_CLASS_TEXT);
                verifyET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                verifyET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                password.setHint("请输入密码");
                forgetTV.setVisibility(View.VISIBLE);
                statement.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        getAccountLayout().setHint(loginType.userNameHint);
        viewHolder.setVisible(R.id.register_phone_captcha_get, loginType.showVerifyCode);
    }

    @Override
    public void countDown(int seconds) {
        // The button is locked before the timer starts, so it cannot be tapped again during the
        // countdown. onFinish unlocks it.
        disableVerifyButton();
        CountdownTimer.getInstance().start(seconds, this);
    }

    /**
     * With this EventBus the method name means delivery on the main thread. loginSuccess for
     * FAST_LOGIN posts the first event, and this fragment receives it too because it is
     * registered.
     */
    public void onEventMainThread(EventBusBean event) {
        if (event != null && "BRABEVEL.FastLoginSuccess".equals(event.getINDENTIFY())) {
            getP().doLoginLaterAction(null);
            mBaseActivity.finish();
        } else if ("BRABEVEL.QiHooWebLoginFinish".equals(event.getINDENTIFY())) {
            // The web-login payload is parsed from JSON into RspLogin and then sent through the
            // SHORT_CUT_LOGIN branch of loginSuccess.
            loginSuccess(JSON.parseObject(event.getData().toString(), RspLogin.class), LOGIN_TYPE.SHORT_CUT_LOGIN);
            dismissProgress();
        } else if ("BRABEVEL.BindSetPwdPage".equals(event.getINDENTIFY())) {
            getP().doLoginLaterAction(null);
            mBaseActivity.finish();
        }
    }


    @Override
    public void loginSuccess(RspLogin user, LOGIN_TYPE loginType) {
        switch (loginType) {
            case FAST_LOGIN:
                EventBus.getDefault().post(new EventBusBean("BRABEVEL.FastLoginSuccess", true));
                // The result is set before finish so the caller sees success. The coupon tip is
                // still started from the finishing activity when the flag is "1".
                mBaseActivity.setResult(Activity.RESULT_OK);
                mBaseActivity.finish();
                if ("1".equals(user.getHasSendCoupon())) {
                    startActivity(new Intent(mBaseActivity, CouponTipActivity.class)
                            .putExtra("ViewDataIndentify", user.getSendCouponMessage()));
                }
                break;
            case COMMON_LOGIN:
                getP().doLoginLaterAction(user);
                break;
            case SHORT_CUT_LOGIN:
                // A shortcut login without a mobile number opens the bind-phone screen, and the
                // post-login action still runs for the user.
                if (TextHelper.isEmpty(user.getLoginMobile())) {
                    startActivity(new Intent(mBaseActivity, BindTelActivity.class));
                }
                getP().doLoginLaterAction(user);
                break;
        }
    }

    @Override
    public Bundle getBundle() {
        return mBaseActivity.getExtras();
    }

    @Override
    public void commonLoginSuccess(String url, int flag, Intent intent, RspLogin user) {
        if (!TextUtils.isEmpty(url)) {
            mBaseActivity.setResult(Activity.RESULT_OK, intent);
            mBaseActivity.finish();
        } else {
            if (flag != Activity.RESULT_OK) {
                startActivity(SchemeIntents.createIntent(mBaseActivity, flag));
                getRootView().postDelayed(() -> mBaseActivity.finish(), 1000L);
            } else {
                mBaseActivity.setResult(Activity.RESULT_OK, intent);
                mBaseActivity.finish();
            }
        }
        if (user != null) {
            if ("1".equals(user.getHasSendCoupon())) {
                startActivity(new Intent(mBaseActivity, CouponTipActivity.class)
                        .putExtra("ViewDataIndentify", user.getSendCouponMessage()));
            }
        }
        // Stops the shared countdown so it does not keep ticking once login is done.
        if (CountdownTimer.getInstance() != null && CountdownTimer.getInstance().timer != null) {
            CountdownTimer.getInstance().timer.cancel();
        }
    }

    @Override
    public void showQQLogin() {
        // Hidden by default; this both reveals the entry and attaches the click listener.
        viewHolder.setVisible(R.id.union_qq_linear, true);
        viewHolder.setClientListener(R.id.union_qq_linear, this);
    }
    @Override
    public void showWeChatLogin() {
        viewHolder.setVisible(R.id.union_weixin_linear, true);
        viewHolder.setClientListener(R.id.union_weixin_linear, this);
    }

    @Override
    public void showProgress(String msg) {
        // Overwrites any earlier dialog reference without dismissing it.
        progressDialog = UiUtils.showProgressDialog(mBaseActivity, msg);
    }

    @Override
    public void dismissProgress() {
        // Only a dialog that is still showing is dismissed and released; otherwise the reference
        // is kept.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String toast) {
        UiUtils.showToast((Context) mBaseActivity, toast);
    }

    @Override
    public void setButtonStatus(boolean enable) {
        TextView btn = (TextView) viewHolder.getView(R.id.login_submit);
        if (enable) {
            btn.setBackgroundResource(R.drawable.ripple_bg_red);
        } else {
            btn.setBackgroundResource(R.drawable.ripple_bg_red_disable);
        }
        btn.setEnabled(enable);
    }

    @Override
    public LoginPresenter.LOGIN_TYPE getLoginType() {
        return loginType;
    }

    @Override
    public void clearText() {
        // Empties the code/password field through its TextInputLayout.
        EditText tilEditText = getPasswordLayout().getEditText();
        if (!TextUtils.isEmpty(tilEditText.toString())) {
            getPasswordLayout().getEditText().setText("");
        }
    }

    /**
     * onFinish sets its own text color after this, overriding the tc4 color set here.
     */
    private void enableVerifyButton() {
        getVerifyCodeAction().setClickable(true);
        getVerifyCodeAction().setTextColor(ContextCompat.getColor(mBaseActivity, R.color
                .tc4));
    }

    private void disableVerifyButton() {
        getVerifyCodeAction().setClickable(false);
        getVerifyCodeAction().setTextColor(ContextCompat.getColor(mBaseActivity, R.color
                .color_3));
    }

    @Override
    public boolean verifyUserInput() {
        boolean flag = false;
        EditText phoneET = (EditText) viewHolder.getView(R.id.login_phone);
        LOGIN_TYPE loginType = this.loginType;
        String userName = CommonUtils.getTextValue(phoneET);
        switch (loginType) {
            case FAST_LOGIN:
                if (userName.trim().length() == 0) {
                    showAccountError("手机号不能为空");
                } else if (!com.brabevel.mall.util.StringUtils.isMobile(userName)) {
                    showAccountError("手机号不正确");
                } else {
                    flag = true;
                }
                break;
            case COMMON_LOGIN:
                if (userName.trim().length() == 0) {
                    showAccountError("手机号或邮箱不能为空");
                } else {
                    if (userName.contains("@")) {
                        if (!com.brabevel.mall.util.StringUtils.isEmail(userName)) {
                            showAccountError("请填写正确的Email地址");
                        } else {
                            flag = true;
                        }
                    } else {
                        if (!com.brabevel.mall.util.StringUtils.isMobile(userName)) {
                            showAccountError("手机号不正确");
                        } else
                            flag = true;
                    }
                }
                break;
            default:
                flag = true;
        }

        return flag;
    }

    private void showAccountError(String toast) {
        getAccountLayout().setError(toast);
    }

    private void clearAccountError() {
        // Replaces any account error with a single space rather than removing it.
        showAccountError(" ");
    }

    private void showPasswordError(String toast) {
        getPasswordLayout().setError(toast);
    }

    private TextInputLayout getAccountLayout() {
        return (TextInputLayout) viewHolder.getView(R.id.til_account);
    }

    private TextInputLayout getPasswordLayout() {
        return (TextInputLayout) viewHolder.getView(R.id.til_password);
    }

    @Override
    public String getVerifyCodeOrPassWord() {
        return ((TextView) viewHolder.getView(R.id.verify_and_password_et)).getText().toString();
    }

    @Override
    public String getPhoneNo() {
        return ((TextView) viewHolder.getView(R.id.login_phone)).getText().toString();
    }

    @Override
    public TextView getVerifyCodeAction() {
        return (TextView) viewHolder.getView(R.id.register_phone_captcha_get);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_new_fragment_login;
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * Login, verify-code and the third-party logins go to the presenter; forgot-password opens a
     * web page directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_submit:
                getP().login();
                break;
            case R.id.register_phone_captcha_get:
                getP().getVerifyCode();
                break;
            case R.id.forget_password:
                startActivity(WebViewActivity.createUrlIntentWithTitle(mBaseActivity, UrlConfig
                        .forgetPasswordUrl, "忘记密码"));
                break;
            case R.id.union_qq_linear:
                getP().qqLogin();
                break;
            case R.id.union_weixin_linear:
                getP().weChatLogin();
                break;
            case R.id.union_alipay_linear:
                getP().aliPayLogin();
                break;
        }
    }


    /**
     * Shows the remaining count in state1_color followed by the login_reset_send text, so 42 shows
     * as a colored "42" and then that suffix.
     */
    @Override
    public void onTick(int remainingSeconds) {
        TextView verifyBtn = getVerifyCodeAction();
        SpannableString ss = new SpannableString(String.valueOf(remainingSeconds));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.state1_color)), 0, ss
                .length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        verifyBtn.setText(ss);
        verifyBtn.append(getString(R.string.login_reset_send));
    }

    /**
     * Re-enables the button and restores its label and color state list once the countdown ends.
     */
    @Override
    public void onFinish() {
        TextView verifyBtn = getVerifyCodeAction();
        enableVerifyButton();
        verifyBtn.setText(R.string.login_get_verify_code);
        verifyBtn.setTextColor(getResources().getColorStateList(R.color.blue_button_text_color));
    }


    /**
     * Unregisters from EventBus and cancels the shared timer, which holds this fragment as its
     * listener, so onTick cannot reach a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (CountdownTimer.getInstance() != null && CountdownTimer.getInstance().timer != null) {
            CountdownTimer.getInstance().timer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mBaseActivity.setResult(Activity.RESULT_OK);
            // A returned intent with "submit" set to true is itself started before the host
            // finishes.
            if (data != null && data.getBooleanExtra("submit", false)) {
                startActivity(data);
            }
            mBaseActivity.finish();
        }
        // Runs for every result, whatever its request code, so the QQ SDK can deliver its login
        // callback to the presenter's listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, getP().getQQLoginListener());
    }
}
