/*
 * Deletes one address by id with a POST and hands the parsed reply to the listener. The
 * constructor starts the request itself once the SDK singleton and its context exist.
 * onResponseSuccess parses the JSON into RspDefault, tags it with the cache flag and API name, and
 * calls listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class AddressDelete extends BaseApi {

	/**
	 * 
	 * @param addressId
	 * @param listener
	 */
	public AddressDelete(int addressId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		// A missing context only logs; no request goes out and this class never calls the
		// listener, so the caller gets no callback at all.
		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			deleteAddress(addressId);
		}
	}

	private void deleteAddress(int addressId) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		param.put("addressId", String.valueOf(addressId));
		// The same getApiName value builds both the base parameters and the URL, so changing the
		// name changes both.
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspDefault rspDefault = com.alibaba.fastjson.JSON.parseObject(json, RspDefault.class);
		rspDefault.setFromCache(response.isFromCache());
		rspDefault.setApiIndentify(getApiName());
		listener.onSuccess(rspDefault);
	}

	@Override
	public String getApiName() {
		return "address.addressDelete";
	}
}
