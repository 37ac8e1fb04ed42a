/*
 * Lets the user set a password or skip that step, and reports the outcome as an EventBusBean on
 * the default EventBus before closing the page. Skip and back both post false. The login button
 * checks the password locally, then sends it encoded with the password.init request, and any
 * successful reply posts true. A failed request shows its message and leaves the page open so the
 * user can try again.
 */
package com.brabevel.mall;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brabevel.common.login.util.CommonUtils;
import com.brabevel.doctor.R;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.mall.base.ApiHelper;
import com.brabevel.mall.bean.eventbus.EventBusBean;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseActivity{

    private EditText pwdView;
    private Button clearBtn , loginBtn;
    /**
     * Target URL of the password.init request; sendRequest sends the request to it.
     */
    private final String PASSWORD_INIT_TAG = ApiHelper.getMethodUrl("password.init");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        getHeadBar().setTitle("设置密码");
        // Skip and back behave the same: post a false result and close the page.
        getHeadBar().setRightText("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postBindResult(false);
            }
        });
        getHeadBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postBindResult(false);
            }
        });
        pwdView = (EditText) findViewById(R.id.pwd);
        clearBtn = (Button) findViewById(R.id.clear_pwd);
        loginBtn = (Button) findViewById(R.id.login);
        clearBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        
        pwdView.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is enabled only while the field holds text. Typing the first
                // character enables it, and deleting the last one disables it.
                if(s != null && s.length() > 0){
                    setButtonEnabled(true, loginBtn);
                }else{
                    setButtonEnabled(false, loginBtn);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * 发送绑定结果并关闭页面
     * @param status
     */
    private void postBindResult(boolean status){
        Log.e("EventBusBean", "BRABEVEL.BindSetPwdPage ");
        // The posted bean carries the BRABEVEL.BindSetPwdPage name and the status, and finish()
        // runs right after posting on both the success and the skip path.
        EventBus.getDefault().post(new EventBusBean("BRABEVEL.BindSetPwdPage",status));
        finish();
    }
    
    private void setButtonEnabled(boolean enabled, Button btn) {
        // Clickable, enabled and the background drawable are changed together so the button's look
        // matches its state.
        btn.setClickable(enabled);
        btn.setEnabled(enabled);
        btn.setBackgroundResource(enabled == true ? R.drawable.bg_confirm_btn : R.drawable.bg_unenable);
    }
    
    @Override
    protected void onRequestSucceeded(String res, String tag) {
        // Any successful reply counts as success, whatever its tag or body.
        super.onRequestSucceeded(res, tag);
        dismissProgressDialog();
        postBindResult(true);
    }
    
    @Override
    protected void onRequestError(String msg, String tag) {
        super.onRequestError(msg, tag);
        dismissProgressDialog();
        showToast(msg);
    }
    
    /**
     * 验证密码规则
     * @return
     */
    private boolean checkPassword() {
        // The checks run in order and stop at the first that fails, which shows its own toast:
        // empty, length outside 6 to 20, all digits, all letters, all symbols. For example,
        // "12345" fails the length check, and "abcdefg" passes the length check but fails the
        // all-letters check.
        boolean isSuccess = false;
        String pwd = CommonUtils.getTextValue(pwdView);
        int pwdLength = pwd.length();
        if (CommonUtils.isTextEmpty(pwdView)) {
            showToast("密码不能为空！");
        } else if (!(pwdLength >= 6 && pwdLength <= 20)) {
            showToast("密码为6-20位字符，由大小写英文、数字或符号组成！");
        } else if (CommonUtils.isDigits(pwd)) {
            showToast("密码不能全为数字！");
        } else if (CommonUtils.isLetters(pwd)) {
            showToast("密码不能全为字母，请包含至少1个数字或符号！");
        } else if (CommonUtils.isNonAlphanumeric(pwd)) {
            showToast("密码不能全为符号！");
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.clear_pwd:
            // Clearing the field also fires the text watcher, which disables the login button
            // again.
            pwdView.setText("");
            clearBtn.setVisibility(View.GONE);
            break;
        case R.id.login:
            if (checkPassword()) {
                showProgressDialog("");
                Map<String, String> params = ApiHelper.getParams("password.init");
                // The raw field text is passed through ApiHelper.encryptBase64 before it is sent;
                // the reply arrives in onRequestSucceeded or onRequestError.
                params.put("password", ApiHelper.encryptBase64(pwdView.getText() + ""));
                sendRequest(0, PASSWORD_INIT_TAG, params);
            }
            break;
        default:
            break;
        }
    }
    
}
