/*
 * Requests the categories under one parent id by POST, started from the constructor when the SDK
 * singleton and its context are set. The listener receives the inherited response object as is,
 * with no JSON parsing or cache tagging.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ChildCategoryList extends BaseApi {

	/**
	 * 
	 * @param fatherId
	 * @param listener
	 */
	public ChildCategoryList(String fatherId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestChildCategoryList(fatherId);
		}
	}

	private void requestChildCategoryList(String fatherId) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		param.put("method", "category.childCategoryList");
		// The caller's id is passed as given, and the method parameter repeats the value that
		// getApiName returns.
		param.put("fatherId", fatherId);
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		// the raw response is handed on unparsed
		listener.onSuccess(this.response);
	}

	@Override
	public String getApiName() {
		return "category.childCategoryList";
	}
}
