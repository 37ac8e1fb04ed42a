/*
 * Wraps the list of FavVender entries; the list is stored and returned by reference and stays null
 * until set.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

import java.util.List;

public class FavVenderData extends BaseSerializable{
	private List<FavVender> venderAttentionList;

	public List<FavVender> getVenderAttentionList() {
		return venderAttentionList;
	}

	public void setVenderAttentionList(List<FavVender> venderAttentionList) {
		this.venderAttentionList = venderAttentionList;
	}

}
