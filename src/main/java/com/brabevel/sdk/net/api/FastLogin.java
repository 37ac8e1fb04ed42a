/*
 * Logs a user in with a mobile number, SMS code and IP by sending a GET from the constructor,
 * provided the SDK singleton and its context exist. The JSON reply is parsed into RspLogin, marked
 * with the cache flag and API name, and handed to listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspLogin;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class FastLogin extends BaseApi {

	/**
	 * Public key string for other code; nothing in this class reads or writes it.
	 */
	public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";

	/**
	 * 
	 * @param loginMobile
	 * @param smsCode
	 * @param ip
	 * @param listener
	 */
	public FastLogin(String loginMobile, String smsCode, String ip, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			submitLogin(loginMobile, smsCode, ip);
		}
	}

	private void submitLogin(String loginMobile, String smsCode, String ip) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		param.put("loginMobile", loginMobile);
		param.put("smsCode", smsCode);
		param.put("ip", ip);
		// Unlike the order calls, this one goes out as GET, with the three caller values added to
		// the base parameters as given.
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspLogin rspLogin = com.alibaba.fastjson.JSON.parseObject(json, RspLogin.class);
		rspLogin.setFromCache(response.isFromCache());
		rspLogin.setApiIndentify(getApiName());
		listener.onSuccess(rspLogin);
	}

	@Override
	public String getApiName() {
		return "fastlogin.login";
	}
}
