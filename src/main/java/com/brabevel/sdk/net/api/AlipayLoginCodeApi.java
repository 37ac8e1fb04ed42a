/*
 * Sends an Alipay auth code to the user.alipayLoginCode endpoint and passes the parsed RspAliCode
 * to the listener. All the work happens in the constructor. BaseApi's constructor runs first. Then
 * the SDK instance and its context are checked, and only when both exist is the request built and
 * queued. Otherwise it only logs, and the listener gets no callback from this class.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspAliCode;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class AlipayLoginCodeApi extends BaseApi {
	public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";

	public AlipayLoginCodeApi(String authCode, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestAlipayLoginCode(authCode);
		}
	}

	private void requestAlipayLoginCode(String authCode) {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// The auth code is an ordinary parameter, so it is covered by the signature and becomes
		// part of the cache key built in signParams.
		map.put("auth_code", authCode);
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {

		Logger.e("BrabeVelSdk", json);
		RspAliCode rto = JSON.parseObject(json, RspAliCode.class);
		rto.setFromCache(response.isFromCache());
		rto.setApiIndentify(getApiName());
		listener.onSuccess(rto);
	}

	@Override
	public String getApiName() {
		return "user.alipayLoginCode";
	}
}
