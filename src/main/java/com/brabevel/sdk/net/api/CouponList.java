/*
 * Loads one page of coupons filtered by status, sending a POST from the constructor when the SDK
 * singleton and its context exist. The three int arguments are turned into strings and added to
 * the base parameters with a fixed queryType of 1. The JSON reply becomes an RspGetCouponList
 * carrying the cache flag and API name before listener.onSuccess gets it.
 */
package com.brabevel.sdk.net.api;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetCouponList;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class CouponList extends BaseApi {

	/**
	 * 
	 * @param status
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public CouponList(int status, int pageNo, int pageSize, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Logger.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestCouponList(status, pageNo, pageSize);
		}
	}

	private void requestCouponList(int status, int pageNo, int pageSize) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		param.put("queryType", "1");
		// Concatenation with an empty string turns each int into its decimal text, so pageNo 2 and
		// pageSize 20 go out as "2" and "20"; negative values are sent unchanged.
		param.put("status", "" + status);
		param.put("pageNo", "" + pageNo);
		param.put("pageSize", "" + pageSize);
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspGetCouponList rspGetCouponList = com.alibaba.fastjson.JSON.parseObject(json, RspGetCouponList.class);
		rspGetCouponList.setFromCache(response.isFromCache());
		rspGetCouponList.setApiIndentify(getApiName());
		listener.onSuccess(rspGetCouponList);
	}

	@Override
	public String getApiName() {
		return "coupon.couponList";
	}
}
