/*
 * Response type extending MResponse whose only payload is a private ProductSeriesData, read and
 * replaced only through getData and setData.
 */
package com.brabevel.sdk.net.bean;

import com.brabevel.sdk.bean.ProductSeriesData;
import com.brabevel.sdk.net.MResponse;

public class RspProductSeries extends MResponse {

	private ProductSeriesData data;

	public ProductSeriesData getData() {
		return data;
	}

	public void setData(ProductSeriesData data) {
		this.data = data;
	}

}
