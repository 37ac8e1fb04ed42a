/*
 * Loads one page of favorites by GET, started from the constructor when the SDK singleton and its
 * context exist. The reply JSON is parsed into RspSearchProduct, tagged with the cache flag and
 * API name, and given to listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspSearchProduct;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class FavoritesList extends BaseApi {

	/**
	 * 
	 * @param pageNo 页码
	 * @param pageSize 每页显示数量
	 * @param listener
	 */
	public FavoritesList(int pageNo, int pageSize, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestFavoritesList(pageNo, pageSize);
		}
	}

	private void requestFavoritesList(int pageNo, int pageSize) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// Page number and size are sent as decimal text, so pageNo 1 and pageSize 10 become "1"
		// and "10"; no range check is made.
		param.put("pageNo", "" + pageNo);
		param.put("pageSize", "" + pageSize);
		sendRequest(Request.Method.GET, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspSearchProduct rspSearchProduct = com.alibaba.fastjson.JSON.parseObject(json, RspSearchProduct.class);
		rspSearchProduct.setFromCache(response.isFromCache());
		rspSearchProduct.setApiIndentify(getApiName());
		listener.onSuccess(rspSearchProduct);
	}

	@Override
	public String getApiName() {
		return "favorites.favoritesList";
	}
}
