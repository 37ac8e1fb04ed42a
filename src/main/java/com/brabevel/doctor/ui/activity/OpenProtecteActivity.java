/*
 * Asks for a four-digit privacy password and checks it with the server before the user may go on.
 * The entry mode read from the intent decides what a correct password does: mode 0 just closes,
 * mode 2 opens MainActivity, and mode 1 sends a second request that clears the password. When that
 * second request succeeds, the cached user's flag is reset and saved. Both replies arrive in
 * readSuccess and readError, which tell them apart by comparing the url argument with the two
 * request addresses. The forget link and the back button lead away to login or the main screen.
 */
package com.brabevel.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.brabevel.doctor.R;
import com.brabevel.doctor.bean.BaseBean;
import com.brabevel.doctor.constants.TempConstants;
import com.brabevel.doctor.ui.base.BaseActivity;
import com.brabevel.doctor.ui.widget.gridpasswordview.GridPasswordView;
import com.brabevel.doctor.utils.CommonUtil;
import com.brabevel.doctor.utils.JSONHelper;
import com.brabevel.doctor.utils.StringUtil;

public class OpenProtecteActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 启动隐私保护的入口
	 */
	public static final String OPEN_PROTECTED = "open protected";
	private String password;
	private int type = 0; // 0：表示由app启动进入 2:表示由强制密码验证界面进入;1表示由设置隐私保护的地方进入
	@ViewInject(R.id.pwd_text)
	private GridPasswordView passwordView;
	@ViewInject(R.id.warm_text)
	private TextView warmText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_protected);
		ViewUtils.inject(this);
		if (getIntent() != null) {
			// Falls back to mode 0 when the extra is absent.
			type = getIntent().getIntExtra(OPEN_PROTECTED, 0);
		}
		LogUtils.e("入口：" + type);
		// Only mode 1, which is reached from settings, shows the head bar.
		if (type == 1) {
			setTitle("隐私保护");
			headBar.setVisibility(View.VISIBLE);
		} else {
			headBar.setVisibility(View.GONE);
		}
	}

	@Override
	@OnClick({ R.id.confirm_btn, R.id.forget_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			if (getData()) {
				checkPassword();
			}
			break;
		case R.id.forget_text:
			// 发送离线推送设置广播
			sendBroadcast(new Intent("off_line_push_settings"));
			// isForget is passed to LoginActivity. This screen is finished, so going back will not
			// return to the password gate.
			Intent intent = new Intent(OpenProtecteActivity.this, LoginActivity.class);
			intent.putExtra("isForget", true);
			startActivity(intent);
			finish();
			break;
		}
	}

	// 验证密码是否正确
	private void checkPassword() {
		RequestParams params = new RequestParams();
		String userId = getLegacyUserId();
		// One timestamp is sent as random and also used to build ptoken, so both fields must share
		// this value.
		String curTime = String.valueOf(System.currentTimeMillis());
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("token", CommonUtil.getUserToken(this));
		params.addBodyParameter("random", curTime);
		params.addBodyParameter("ptoken",
				CommonUtil.getCode(getLegacyUserId(), curTime, password));
		sendHttpRequest(
				HttpRequest.HttpMethod.POST,
				"http://api.example/AppApi/api/UCenter/verifyPrivacy", params, "");
	}

	private boolean getData() {
		password = passwordView.getPassWord();
		// Rejects null, empty or any length other than 4. For example "123" shows the hint, while
		// "1234" passes; digits are not checked here.
		if (!StringUtil.isNotEmpty(password) || password.length() != 4) {
			warmText.setText("请输入4位阿拉伯数字");
			return false;
		} else {
			return true;
		}
	}

	// 关闭隐私保护
	private void closeProtecte() {
		RequestParams params = new RequestParams();
		String userId = getLegacyUserId();
		params.addBodyParameter("user_id", userId);
		params.addBodyParameter("token", CommonUtil.getUserToken(this));
		// An empty privacy_password is what this screen sends to turn protection off.
		params.addBodyParameter("privacy_password", "");
		sendHttpRequest(
				HttpRequest.HttpMethod.POST,
				"https://api.example/AppApi/api/UCenter/profileModify", params, "");
	}

	@Override
	protected void readSuccess(String result, String url) {
		super.readSuccess(result, url);
		// The profileModify reply only comes from the mode-1 close step; any other url is handled
		// as the verification reply.
		if (url
				.equals("https://api.example/AppApi/api/UCenter/profileModify")) {// 关闭密码保护
			BaseBean base = JSONHelper.getObject(result, BaseBean.class);
			if (base != null && base.getCode() == 200) {
				// 设置本地用户信息
				TempConstants.user.has_privacy_password = 0;
				Gson gson = new Gson();
				// The whole cached user is serialized and stored so the cleared flag is persisted.
				String bean2Json = gson.toJson(TempConstants.user);
				CommonUtil.updateUserInfo(this, bean2Json);
				finish();
			} else {
				showToast("设置失败，请稍后重试");
			}
		} else {
			BaseBean base = JSONHelper.getObject(result, BaseBean.class);
			if (base != null && base.getCode() == 200) {
				if (type == 0) { // 从正常启动中来
					finish();
				} else if (type == 2) { // 从强制密码验证出来
					startActivity(new Intent(this, MainActivity.class));
					finish();
				} else if (type == 1) { // 从关闭隐私保护中来
					closeProtecte();
				}
			} else {
				// A non-200 code or an unparsable reply counts as a wrong password.
				warmText.setText("密码输入错误，请重新输入");
			}
		}
	}

	@Override
	protected void readError(HttpException exception, String url) {
		super.readError(exception, url);
		// Only the verify address gets the verification message; any other failing url is the
		// close request.
		if (url
				.equals("http://api.example/AppApi/api/UCenter/verifyPrivacy")) {
			showToast("密码验证失败，请稍后重试");
		} else {
			showToast("设置失败，请稍后重试");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Outside mode 1, going back launches MainActivity with CLEAR_TOP and isExit set instead
		// of simply returning to the previous screen.
		if (type != 1) {
			Intent intent = new Intent(OpenProtecteActivity.this,
					MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isExit", true);
			startActivity(intent);
			finish();
		}
	}
}
