/*
 * Deletes the favorites named by an ids string through a GET sent from the constructor, once the
 * SDK singleton and its context are set. The reply is parsed into RspDefault, tagged with the
 * cache flag and API name, and passed to the listener.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspDefault;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class FavoritesDelete extends BaseApi {

	/**
	 * 
	 * @param ids
	 * @param listener
	 */
	public FavoritesDelete(String ids, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestFavoritesDelete(ids);
		}
	}

	private void requestFavoritesDelete(String ids) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// The API name is also sent as a method parameter, beside the base set built from the same
		// name; ids is sent in whatever format the caller built it.
		param.put("method", getApiName());
		param.put("ids", ids);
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
		return "favorites.favoritesDelete";
	}
}
