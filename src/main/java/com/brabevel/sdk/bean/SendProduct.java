/*
 * Describes a gift line with an item id, a count and a name.
 */
package com.brabevel.sdk.bean;

import com.brabevel.mall.bean.home.BaseSerializable;

public class SendProduct extends BaseSerializable {

	/**
	 * The fields are public as well as having accessors, so code can write them directly and
	 * bypass the setters.
	 */
	public int itemId;
	public int presentCount;
	public String giftName;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getPresentCount() {
		return presentCount;
	}

	public void setPresentCount(int presentCount) {
		this.presentCount = presentCount;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

}
