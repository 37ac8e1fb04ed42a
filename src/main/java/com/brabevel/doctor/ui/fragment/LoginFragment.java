/*
 * Logs a user in with an 11-digit phone number and a password, and adds an image captcha once the
 * server asks for it. A login click runs getData, which checks and stores the fields in order.
 * login then posts them along with the token, the device token, and the captcha when isNeedCode is
 * set. A 200 reply saves the data object as user info, broadcasts "on_line_push_settings", and
 * calls LoginActivity.startActivity when that is the host. A 1105 reply turns on isNeedCode and
 * shows the captcha row.
 */
package com.brabevel.doctor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.User;
import com.brabevel.doctor.ui.activity.LoginActivity;
import com.brabevel.doctor.ui.activity.PasswordActivity;
import com.brabevel.doctor.ui.base.BaseFragment;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;

/**
 * 登录片段
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.phone_text)
    private EditText phoneText;
    private String phone;
    @ViewInject(R.id.password_text)
    private EditText passwordText;
    private String password;
    @ViewInject(R.id.code_layout)
    private LinearLayout codeLayout;
    @ViewInject(R.id.code_text)
    private TextView codeText;
    private String code;
    @ViewInject(R.id.code_image)
    private ImageView codeImage;
    /**
     * Only a 1105 reply sets this, and nothing here clears it, so once the captcha is requested
     * every later attempt in this fragment must include it.
     */
    private boolean isNeedCode=false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.login,container,false);
        ViewUtils.inject(this,view);
        return view;
    }

    @Override
    @OnClick({R.id.login_btn,R.id.forget_btn,R.id.code_image})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.code_image:
                // Tapping the captcha image loads a new one.
                getCode();
                break;
            case R.id.login_btn:
                // login runs only after getData has stored phone, password and, when needed, code.
                if (getData())
                    login();
                break;
            case R.id.forget_btn:
                startActivity(new Intent(getActivity(), PasswordActivity.class));
                break;
        }
    }

    //获取相应数据,若是正确，返回true
    private boolean getData(){
        boolean isOk=false;
        phone=phoneText.getText().toString().trim();
        // The phone must be exactly 11 characters after trimming; for example, ten digits fails
        // and the field is cleared. Digits are not checked.
        if (StringUtil.isEmpty(phone)||phone.length()!=11){
            showToast("请输入11位手机号码！");
            phoneText.setText("");
            phoneText.findFocus();
            phoneText.requestFocus();
        }else{
            password=passwordText.getText().toString().trim();
            if (StringUtil.isEmpty(password)){
                showToast("请输入密码");
                passwordText.setText("");
                passwordText.findFocus();
                passwordText.requestFocus();
            }else{
                // isOk is set before the captcha check, so a missing captcha exits through the
                // early return false.
                isOk=true;
                if (isNeedCode){
                    code=codeText.getText().toString().trim();
                    // Only emptiness is checked for the captcha, not its length.
                    if (StringUtil.isEmpty(code)){
                        showToast("请输入4位图片验证码！");
                        codeText.setText("");
                        codeText.findFocus();
                        codeText.requestFocus();
                        return false;
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * 登录
     */
    private void login(){
        RequestParams params=new RequestParams();
        // is_forget=1 is sent only when the hosting LoginActivity has isForget set; otherwise the
        // field is left out.
        if (((LoginActivity)getActivity()).isForget)
            params.addBodyParameter("is_forget","1");
        // The phone number is sent under the "email" key.
        params.addBodyParameter("email", phone);
        params.addBodyParameter("password",password);
        params.addBodyParameter("token", CommonUtil.getUserToken());
        params.addBodyParameter("type","1");
        //推送需要的设备信息
        if (StringUtil.isNotEmpty(getDeviceToken(getActivity())))
            params.addBodyParameter("device_token", getDeviceToken(getActivity()));
        // identifyingCode is sent only after a 1105 reply has turned on isNeedCode.
        if (isNeedCode)
            params.addBodyParameter("identifyingCode",code);
        String url= "http://api.clinic.example/AppApi/api/UCenter/login";
        sendHttpRequest(HttpRequest.HttpMethod.POST,url,params,"正在登录，请稍后");
    }

    //获取验证码图片
    private void getCode(){
        // The current time is appended to the captcha URL, so each tap yields a distinct URL and
        // ImageLoader fetches a new image instead of showing the previous one.
        ImageLoader.getInstance().displayImage("http://login.clinic.example/passport/getSecurityCode.action?t="
                +System.currentTimeMillis(),codeImage);
    }

    @Override
    protected void readError(HttpException exception, String url) {
        super.readError(exception, url);
        showToast("登录失败，请稍后重试！");
    }

    @Override
    protected void readSuccess(String result, String url) {
        super.readSuccess(result, url);
        User bean=JSONHelper.getObject(result,User.class);
        if (bean!=null&&bean.getCode()==200){
            //保存用户信息(data是对象串)
            String info=(String) JSONHelper.getField(result,"data",0);
            CommonUtil.updateUserInfo(getActivity(),info);
            getActivity().sendBroadcast(new Intent("on_line_push_settings"));
            showToast("恭喜您，登录成功");
            // The host is checked before the cast, so in any other activity the login still saves
            // and broadcasts but does not navigate.
            if (getActivity() instanceof LoginActivity){
                LoginActivity activity=(LoginActivity)getActivity();
                activity.startActivity();
            }
        }else if (bean!=null){
            showToast(bean.getMessage());
            // 1105 is the code that switches this fragment into captcha mode; the server's message
            // has already been shown above.
            if (bean.getCode()==1105) {
                isNeedCode=true;
                codeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd in onPause time this page's visibility for analytics.
        MobclickAgent.onPageStart("LoginFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }
}
