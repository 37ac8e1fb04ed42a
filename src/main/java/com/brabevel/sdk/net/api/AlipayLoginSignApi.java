/*
 * Requests an Alipay login signature from user.alipayLoginSign and passes the parsed RspAliSign to
 * the listener. The constructor checks that the SDK instance and its context exist and sends the
 * request only then. Apart from what buildRequestParams adds, it carries no parameters of its own.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspAliSign;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class AlipayLoginSignApi extends BaseApi {
	public static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";

	public AlipayLoginSignApi(IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestAlipayLoginSign();
		}
	}

	private void requestAlipayLoginSign() {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// Passing true makes BaseApi give the raw body straight to onResponseSuccess, skipping the
		// status checks, the cache write and the error routing that other calls go through.
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), map, true);
	}

	@Override
	public void onResponseSuccess(String json, String url) {

		Logger.e("BrabeVelSdk", json);
		RspAliSign rto = JSON.parseObject(json, RspAliSign.class);
		rto.setFromCache(response.isFromCache());
		rto.setApiIndentify(getApiName());
		listener.onSuccess(rto);
	}

	@Override
	public String getApiName() {
		return "user.alipayLoginSign";
	}
}
