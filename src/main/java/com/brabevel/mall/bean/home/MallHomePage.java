/*
 * Home page response: the BaseSerializable status fields plus one MallData payload holding every
 * page section.
 */
package com.brabevel.mall.bean.home;

/**
 * 首页\商城
 */

public class MallHomePage extends BaseSerializable {

	/** 首页数据 */
	private MallData data;

	public void setData(MallData data) {
		this.data = data;
	}

	public MallData getData() {
		return data;
	}
}
