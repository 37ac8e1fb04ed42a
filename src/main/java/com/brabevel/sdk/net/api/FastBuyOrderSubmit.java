/*
 * Submits an immediate-buy order by POST from the constructor, after checking the SDK singleton
 * and its context. The whole FastBuyOrderCreateInfo is serialized to one JSON string and sent as a
 * single parameter together with the channel name. The reply is parsed into RspCommitPsdOrder,
 * tagged with the cache flag and API name, and given to the listener.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.FastBuyOrderCreateInfo;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCommitPsdOrder;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class FastBuyOrderSubmit extends BaseApi {

	/**
	 * 
	 * @param fastBuyOrderCreateInfo
	 * @param listener
	 */
	public FastBuyOrderSubmit(FastBuyOrderCreateInfo fastBuyOrderCreateInfo, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			submitFastBuyOrder(fastBuyOrderCreateInfo);
		}
	}

	private void submitFastBuyOrder(FastBuyOrderCreateInfo fastBuyOrderCreateInfo) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());

		// fastjson serializes the bean through its getters, so any field added to
		// FastBuyOrderCreateInfo with a getter also reaches the server inside this one string.
		String fastBuyOrderCreateInfoJSON = com.alibaba.fastjson.JSON.toJSONString(fastBuyOrderCreateInfo);

		param.put("fastBuyOrderCreateInfo", fastBuyOrderCreateInfoJSON);
		// channelName comes from SdkUtils.getChannel when the request is built, not from the order
		// bean.
		param.put("channelName", SdkUtils.getChannel());
		sendRequest(Request.Method.POST, getApiName(), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspCommitPsdOrder rspCommitPsdOrder = com.alibaba.fastjson.JSON.parseObject(json, RspCommitPsdOrder.class);
		rspCommitPsdOrder.setFromCache(response.isFromCache());
		rspCommitPsdOrder.setApiIndentify(getApiName());
		listener.onSuccess(rspCommitPsdOrder);
	}

	@Override
	public String getApiName() {
		return "orderimmediate.orderImmediatePresSubmit";
	}
}
