/*
 * Fetches the child categories of one parent id from category.childCategoryList and passes the
 * parsed RspCategoryChild to the listener. The request is sent from the constructor only when the
 * SDK instance and its context exist.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCategoryChild;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ChildCategoryListApi extends BaseApi {

	public ChildCategoryListApi(String id, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestChildCategoryList(id);
		}
	}

	private void requestChildCategoryList(String id) {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// The id is the only parameter that varies here, so with caching on each parent id gets
		// its own cache entry.
		map.put("fatherId", id);
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspCategoryChild rt = JSON.parseObject(json, RspCategoryChild.class);
		rt.setFromCache(response.isFromCache());
		rt.setApiIndentify(getApiName());
		listener.onSuccess(rt);
	}

	@Override
	public String getApiName() {
		return "category.childCategoryList";
	}
}
