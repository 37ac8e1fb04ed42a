/*
 * Lets the user set a four-digit privacy password and saves it to the server as an MD5 hash
 * through profileModify. On a 200 reply it marks the cached user as having a password, stores the
 * serialized user and closes. Any other reply, or a network error, shows a failure toast and
 * leaves the screen open. onResume and onPause report the page to Umeng analytics.
 */
package com.brabevel.doctor.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.gridpasswordview.GridPasswordView;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;

/**
 * 设置隐私保护密码
 */
public class ProtectActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.pwd_text)
	private GridPasswordView gridPasswordView;
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protect_set);
		ViewUtils.inject(this);
		// Shows the digits unmasked so the user can see the new password while typing it.
		gridPasswordView.togglePasswordVisibility();
		setTitle("隐私保护");
		showKeyboard(gridPasswordView);
	}

	@Override
	@OnClick({ R.id.confirm_btn })
	public void onClick(View v) {
		password = gridPasswordView.getPassWord();
		// Empty input and a wrong length give the same hint. For example "12" shows a toast and
		// sends no request.
		if (StringUtil.isEmpty(password)) {
			showToast("请输入4位阿拉伯数字");
			return;
		} else {
			if (password.length() == 4) {
				updatePassword();
			} else {
				showToast("请输入4位阿拉伯数字");
			}
		}

	}

	private void updatePassword() {
		RequestParams params = new RequestParams();
		String userId = getLegacyUserId();
		params.addBodyParameter(
				"user_id",
				userId);
		params.addBodyParameter("token",
				CommonUtil.getUserToken(this));
		// Only the hash is sent, never the plain digits.
		params.addBodyParameter("privacy_password", StringUtil.md5(password));
		sendHttpRequest(
				HttpRequest.HttpMethod.POST,
				"https://api.example/AppApi/api/UCenter/profileModify", params, "");
	}

	@Override
	protected void readSuccess(String result, String url) {
		super.readSuccess(result, url);
		LogUtils.i("设置结果：" + result);
		// A null parse result falls into the failure branch, just like a non-200 code.
		BaseBean base = JSONHelper.getObject(result, BaseBean.class);
		if (base != null && base.getCode() == 200) {
			// 设置本地用户信息
			TempConstants.user.has_privacy_password = 1;
			Gson gson = new Gson();
			// The user is persisted so the flag is kept, not only in the in-memory
			// TempConstants.user.
			String bean2Json = gson.toJson(TempConstants.user);
			CommonUtil.updateUserInfo(this, bean2Json);
			showToast("设置成功！");
			finish();
		} else {
			showToast("设置失败，请稍后重试");
		}

	}

	@Override
	protected void readError(HttpException exception, String url) {
		super.readError(exception, url);
		LogUtils.i("设置异常：" + exception.getMessage());
		showToast("设置失败，请稍后重试");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This call is paired with onPause so each visible period of the screen is counted by the
		// analytics session.
		MobclickAgent.onResume(this);
	}
		
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
