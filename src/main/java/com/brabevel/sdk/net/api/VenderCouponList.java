/*
 * Fetches the coupons of one vendor by POST from the constructor, once the SDK singleton and its
 * context exist. The JSON reply becomes an RspVenderCoupons, tagged with whether the inherited
 * response came from cache and with the API name, then passed to listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspVenderCoupons;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class VenderCouponList extends BaseApi {

	/**
	 * 
	 * @param venderId
	 * @param listener
	 */
	public VenderCouponList(String venderId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestVenderCouponList(venderId);
		}
	}

	private void requestVenderCouponList(String venderId) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// The vendor id is the only parameter added to the base set built from the API name.
		param.put("venderId", venderId);
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspVenderCoupons rspVenderCoupons = com.alibaba.fastjson.JSON.parseObject(json, RspVenderCoupons.class);
		rspVenderCoupons.setFromCache(response.isFromCache());
		rspVenderCoupons.setApiIndentify(getApiName());
		listener.onSuccess(rspVenderCoupons);
	}

	@Override
	public String getApiName() {
		return "coupon.venderCouponList";
	}
}
