/*
 * Asks shoppingcart.shoppingCartMergeAndCount to merge and count the cart tied to this device, and
 * passes the parsed RspCartMergeAndCount to the listener. The request is POSTed from the
 * constructor only when the SDK instance and its context exist. The reply goes through BaseApi's
 * status checks and cache.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.baseinfo.Device;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCartMergeAndCount;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class ShoppingCartMergeAndCountApi extends BaseApi {
	public ShoppingCartMergeAndCountApi(IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestShoppingCartMergeAndCount();
		}
	}

	private void requestShoppingCartMergeAndCount() {
		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// The device UUID from Device is the only call-specific parameter and identifies the cart.
		map.put("cartId", Device.getDeviceUUID(BrabeVelSdk.getInstance().getContext()));
		// POST sends the signed parameters as a form body through getParams instead of in the URL.
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspCartMergeAndCount rto = JSON.parseObject(json, RspCartMergeAndCount.class);
		rto.setFromCache(response.isFromCache());
		rto.setApiIndentify(getApiName());
		listener.onSuccess(rto);
	}

	@Override
	public String getApiName() {
		return "shoppingcart.shoppingCartMergeAndCount";
	}
}
