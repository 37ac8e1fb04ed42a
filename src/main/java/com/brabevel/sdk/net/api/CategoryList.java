/*
 * Requests a category list by POST from the constructor, once the SDK singleton and its context
 * exist. Unlike most calls here, onResponseSuccess does not parse the JSON: the listener receives
 * the inherited response object.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class CategoryList extends BaseApi {

	/**
	 * @param listener
	 */
	public CategoryList(IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestCategoryList();
		}
	}

	private void requestCategoryList() {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// All six values are fixed, so every instance sends the same request; fatherId is fixed at
		// -1 here, whereas ChildCategoryList sends a caller-supplied id under the same key.
		param.put("method", "category.categoryList");
		param.put("area", "0");
		param.put("categoryversion", "2");
		param.put("searchtype", "1");
		param.put("fatherId", "-1");
		param.put("categoryType", "1");
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		// the raw response is handed on unparsed
		listener.onSuccess(this.response);
	}

	@Override
	public String getApiName() {
		return "category.categoryList";
	}
}
