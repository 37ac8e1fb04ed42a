/*
 * Creates an order through order.orderCreate and passes the parsed RspCommitOrder to the listener.
 * The constructor checks the SDK state and then calls createOrder. createOrder turns the invoice,
 * amounts, coupons and address into text parameters and POSTs them, so they travel as a form body.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.Invoice;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCommitOrder;
import com.brabevel.sdk.utils.SdkUtils;
import com.brabevel.sdk.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class OrderCreateApi extends BaseApi {

	public OrderCreateApi(Invoice invoice, String useBalanceAccount, int payBankCode,
						  String productAmount, String orderDeliveryFee, String useCouponCode,List<String> venderCoupons ,int addressId, IResponseListener listener) {
		super(listener);
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
		} else if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			createOrder(invoice, useBalanceAccount, payBankCode, productAmount, orderDeliveryFee, useCouponCode, venderCoupons, addressId);
		}
	}

	private void createOrder(Invoice invoice, String useBalanceAccount,
							 int payBankCode, String productAmount, String orderDeliveryFee,
							 String useCouponCode,List<String> venderCoupons ,int addressId) {

		Map<String, String> map = SdkUtils.buildRequestParams(getApiName());
		// Each value is turned into text; String.valueOf on a null String yields the text null, so
		// a missing amount or fee is sent as "null".
		map.put("addressId", String.valueOf(addressId));
		map.put("invoiceInfo", JSON.toJSONString(invoice));
		map.put("orderDeliveryFee", String.valueOf(orderDeliveryFee));
		map.put("productAmount", String.valueOf(productAmount));
		map.put("useBalanceAccount", String.valueOf(useBalanceAccount));
		// payMethodId is always 1, whatever the arguments.
		map.put("payMethodId", String.valueOf(1));
		map.put("payBankCode", String.valueOf(payBankCode));
		// A null or empty coupon code leaves the parameter out.
		if (StringUtils.isNotEmpty(useCouponCode)) {
			map.put("useCouponCode", useCouponCode);
		}
		// Non-empty vender coupons are joined with commas and keep a trailing comma; for example,
		// ["a", "", "b"] becomes "a,b,".
		String venderCouponIds = "";
		if(venderCoupons !=null && venderCoupons.size() > 0){
			for (String coupon:venderCoupons) {
				if(coupon.length()>0){
					venderCouponIds += coupon + ",";
				}
			}
		}
		// The parameter is sent only if at least one non-empty coupon was collected.
		if (StringUtils.isNotEmpty(venderCouponIds)) {
			map.put("selectedVenderCouponIds", venderCouponIds);
		}
		map.put("channelName", SdkUtils.getChannel());

		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), map);
	}

	@Override
	public void onResponseSuccess(String json, String url) {
		Logger.e("BrabeVelSdk", json);
		RspCommitOrder rto = JSON.parseObject(json, RspCommitOrder.class);
		rto.setFromCache(response.isFromCache());
		rto.setApiIndentify(getApiName());
		listener.onSuccess(rto);
	}

	@Override
	public String getApiName() {
		return "order.orderCreate";
	}
}
