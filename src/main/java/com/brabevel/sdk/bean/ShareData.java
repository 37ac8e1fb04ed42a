/*
 * Wraps a single OrderShareInfo value, which getOrderShareInfo returns as null until
 * setOrderShareInfo has run.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class ShareData extends BaseSerializable {
	
	private OrderShareInfo orderShareInfo;

	public OrderShareInfo getOrderShareInfo() {
		return orderShareInfo;
	}
	
	public void setOrderShareInfo(OrderShareInfo orderShareInfo) {
		this.orderShareInfo = orderShareInfo;
	}
}
