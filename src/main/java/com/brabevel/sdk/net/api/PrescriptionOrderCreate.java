/*
 * Submits one order entry per vendor package, along with an address id and a mobile number, by
 * POST from the constructor once the SDK singleton and its context exist. For each VenderPackage
 * it builds a LocalPrescriptionOrder with product amount, vendor id and delivery fee, and attaches
 * the batch code of a coupon whose vendor id matches. The list is serialized to one JSON string
 * next to the channel name. The reply becomes an RspCommitPsdOrder tagged with the cache flag and
 * API name.
 */
package com.brabevel.sdk.net.api;

import android.util.Log;

import com.android.volley.Request;
import com.jk360.android.core.logging.Logger;
import com.brabevel.sdk.BrabeVelSdk;
import com.brabevel.sdk.bean.VenderCouponsBean;
import com.brabevel.sdk.bean.VenderPackage;
import com.brabevel.sdk.net.IResponseListener;
import com.brabevel.sdk.net.bean.RspCommitPsdOrder;
import com.brabevel.sdk.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 处方订单提交
 */
public class PrescriptionOrderCreate extends BaseApi {

	/**
	 * 
	 * @param venderOrders
	 * @param venderCoupons
	 * @param addressId
	 * @param mobile
	 * @param listener
	 */
	public PrescriptionOrderCreate(List<VenderPackage> venderOrders, Map<String, VenderCouponsBean> venderCoupons, int addressId, String mobile, IResponseListener listener) {
		super(listener);
		// Without a BrabeVelSdk instance the constructor stops here, so no request is sent and this
		// class never calls the listener.
		if (BrabeVelSdk.getInstance() == null) {
			Logger.e("BrabeVelSdk", "请配置application");
			return;
		}

		if (BrabeVelSdk.getInstance().getContext() == null) {
			Log.e("BrabeVelSdk", "BrabeVel SDK not init");
		} else {
			submitPrescriptionOrder(venderOrders, venderCoupons, addressId, mobile);
		}
	}

	/**
	 * 提交处方订单
	 * @param venderOrders
	 * @param venderCoupons
	 * @param addressId
	 * @param mobile
	 */
	private void submitPrescriptionOrder(List<VenderPackage> venderOrders, Map<String, VenderCouponsBean> venderCoupons, int addressId, String mobile) {
		Map<String, String> param = SdkUtils.buildRequestParams(getApiName());

		String tempVenderCouponId = "";

		// The list holds one entry per package, in the order of venderOrders; an empty
		// venderOrders list still sends the request, with an empty JSON array.
		List<LocalPrescriptionOrder> ordersInfo = new ArrayList<LocalPrescriptionOrder>();
		LocalPrescriptionOrder temp = null;
		for (VenderPackage venderPackage : venderOrders) {
			temp = new LocalPrescriptionOrder();
			temp.setProductAmount(venderPackage.getAllGoodsMoney());
			temp.setVenderId(venderPackage.getVenderId());
			temp.setOrderDeliveryFee(venderPackage.getTheFei());

			// The scan stops at the first coupon whose vendor id matches, so if two coupons share
			// a vendor only one is sent, chosen by the map's key iteration order. For example,
			// with packages A and B and a coupon for B only, A gets no coupon id set and B gets
			// that coupon's batch code.
			for (String batchcode : venderCoupons.keySet()) {
				if (venderPackage.getVenderId().equals(venderCoupons.get(batchcode).getVenderId())) {
					tempVenderCouponId = venderCoupons.get(batchcode).getBatchCode();
					temp.setSelectedVenderCouponIds(tempVenderCouponId);
					break;
				}
			}

			ordersInfo.add(temp);
		}

		param.put("addressId", String.valueOf(addressId));
		param.put("mobile", mobile);
		param.put("ordersInfo", com.alibaba.fastjson.JSON.toJSONString(ordersInfo));
		param.put("channelName", SdkUtils.getChannel());
		sendRequest(Request.Method.POST, SdkUtils.buildUrl(getApiName()), param);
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
		return "order.prescriptionOrderCreate";
	}
}
