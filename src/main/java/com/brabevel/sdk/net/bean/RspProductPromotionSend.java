/*
 * Response type extending MResponse that carries a ProductPromotionSendData payload; here the data
 * field is public, so callers can bypass the accessors.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ProductPromotionSendData;
import com.brabevel.sdk.net.MResponse;

public class RspProductPromotionSend extends MResponse {

	public ProductPromotionSendData data;

	public ProductPromotionSendData getData() {
		return data;
	}

	public void setData(ProductPromotionSendData data) {
		this.data = data;
	}

}
