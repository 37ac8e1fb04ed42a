/*
 * Fetches the category list from category.categoryList and passes the parsed RspCategory to the
 * listener. After the SDK instance and context checks, the constructor sends a GET with fixed
 * filter parameters. Replies go through BaseApi's default status checks and, when enabled, its
 * cache.
 */
package com.brabevel.sdk.net.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCategory;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class CategoryListApi extends BaseApi {

	public CategoryListApi(IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestCategoryList();
		}
	}

	private void requestCategoryList() {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// All filter values are fixed, so every instance sends the same parameters. With caching
		// on, they share one cache key unless buildRequestParams adds varying values besides
		// timestamp.
		map.put("area", "0");
		map.put("categoryversion", "2");
		map.put("searchtype", "1");
		map.put("fatherId", "-1");
		map.put("categoryType", "1");
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspCategory rt = JSON.parseObject(json, RspCategory.class);
		rt.setFromCache(response.isFromCache());
		rt.setApiIndentify(getApiName());
		listener.onSuccess(rt);
	}

	@Override
	public String getApiName() {
		return "category.categoryList";
	}
}
