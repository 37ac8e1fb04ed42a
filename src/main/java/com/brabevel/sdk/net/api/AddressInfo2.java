/*
 * Fetches address information with a POST as soon as the object is constructed, provided the SDK
 * singleton and its context are set. The reply is parsed into RspGetAdress and marked with whether
 * the inherited response came from cache and with the API name. It is then passed to
 * listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetAdress;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class AddressInfo2 extends BaseApi {

	/**
	 * @param listener
	 */
	public AddressInfo2(IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestAddressInfo();
		}
	}

	private void requestAddressInfo() {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// The fixed flag value 1 is the only request-specific parameter added to the base set.
		param.put("flag", "1");
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspGetAdress rspGetAdress = com.alibaba.fastjson.JSON.parseObject(json, RspGetAdress.class);
		rspGetAdress.setFromCache(response.isFromCache());
		rspGetAdress.setApiIndentify(getApiName());
		listener.onSuccess(rspGetAdress);
	}

	@Override
	public String getApiName() {
		return "address.addressInfo";
	}
}
