/*
 * Sends an immediate-buy order update for one item and an address id by POST, started from the
 * constructor when the SDK singleton and its context are set. Only item id, count and type are
 * copied from the caller's FastBuyDetail into a fresh one before it is serialized to JSON. The
 * reply becomes an RspQueryOrderInfo, tagged with the cache flag and API name, and is passed to
 * listener.onSuccess.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.mall.bean.checkorder.FastBuyDetail;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspQueryOrderInfo;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.Map;

public class FastBuyOrderUpdate extends BaseApi {

	/**
	 * 
	 * @param fastBuyDetail
	 * @param addressId
	 * @param listener
	 */
	public FastBuyOrderUpdate(FastBuyDetail fastBuyDetail, int addressId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			updateFastBuyOrder(fastBuyDetail, addressId);
		}
	}

	private void updateFastBuyOrder(FastBuyDetail fastBuyDetail, int addressId) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());
		
		// Building a new FastBuyDetail limits the JSON to the three copied fields and leaves the
		// caller's object untouched; a null fastBuyDetail fails here with a NullPointerException.
		FastBuyDetail detail = new FastBuyDetail();
		detail.setItemId(fastBuyDetail.getItemId());
		detail.setItemNum(fastBuyDetail.getItemNum());
		detail.setItemType(fastBuyDetail.getItemType());
		
		String fastBuyDetailJSON = com.alibaba.fastjson.JSON.toJSONString(detail);

		param.put("fastBuyDetail", fastBuyDetailJSON);
		param.put("addressId", "" + addressId);
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspQueryOrderInfo rspQueryOrderInfo = com.alibaba.fastjson.JSON.parseObject(json, RspQueryOrderInfo.class);
		rspQueryOrderInfo.setFromCache(response.isFromCache());
		rspQueryOrderInfo.setApiIndentify(getApiName());
		listener.onSuccess(rspQueryOrderInfo);
	}

	@Override
	public String getApiName() {
		return "orderimmediate.orderImmediateUpdate";
	}
}
