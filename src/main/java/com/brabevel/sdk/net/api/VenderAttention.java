/*
 * Sends an attention request for one vendor id by GET from the constructor, once the SDK singleton
 * and its context are set. The reply is parsed into RspDefault, marked with the cache flag and API
 * name, and handed to the listener.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class VenderAttention extends BaseApi {

	/**
	 * 
	 * @param venderAttentionId 商家id
	 * @param listener
	 */
	public VenderAttention(String venderAttentionId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestVenderAttention(venderAttentionId);
		}
	}

	private void requestVenderAttention(String venderAttentionId) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// flag is fixed at 0 for every instance, so this class sends only that one value; the
		// vendor id goes in as given.
		param.put("flag", "0");
		param.put("venderAttentionId", venderAttentionId);
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), param);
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
		return "vender.venderAttention";
	}
}
