/*
 * Loads one page of orders for a status code by POST from the constructor, once the SDK singleton
 * and its context are set. The three ints are converted to text and added to the base parameters.
 * The reply becomes an RspGetOrderList with the cache flag and API name set before
 * listener.onSuccess receives it.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspGetOrderList;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class OrderList2 extends BaseApi {

	/**
	 * @param orderStatus 订单状态
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 */
	public OrderList2(int orderStatus, int pageNo, int pageSize, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			requestOrderList(orderStatus, pageNo, pageSize);
		}
	}

	private void requestOrderList(int orderStatus, int pageNo, int pageSize) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		// Prefix and suffix concatenation give the same decimal text, so orderStatus 3, pageNo 1
		// and pageSize 20 are sent as "3", "1" and "20".
		param.put("orderStatus", "" + orderStatus);
		param.put("pageNo", pageNo + "");
		param.put("pageSize", pageSize + "");
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspGetOrderList rspGetOrderList = com.alibaba.fastjson.JSON.parseObject(json, RspGetOrderList.class);
		rspGetOrderList.setFromCache(response.isFromCache());
		rspGetOrderList.setApiIndentify(getApiName());
		listener.onSuccess(rspGetOrderList);
	}

	@Override
	public String getApiName() {
		return "order.orderList";
	}
}
