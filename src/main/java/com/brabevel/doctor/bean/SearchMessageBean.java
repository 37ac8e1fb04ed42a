/*
 * Pairs a flag saying whether a search has data with a selected index; nothing ties the two values
 * together.
 */
package com.brabevel.doctor.bean;

/** 搜索选中子项位置 */
public class SearchMessageBean {

	private boolean hasData;
	private int index;

	public boolean isHasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
