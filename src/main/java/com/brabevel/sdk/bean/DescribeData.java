/*
 * Holds two strings for a product description, descUrl and specificationParams, each null until
 * set; no parsing or validation is done here.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

/**
 * 商品描述
 */
public class DescribeData extends BaseSerializable{

	private String descUrl;
	private String specificationParams;

	public String getDescUrl() {
		return descUrl;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public String getSpecificationParams() {
		return specificationParams;
	}

	public void setSpecificationParams(String specificationParams) {
		this.specificationParams = specificationParams;
	}

}
