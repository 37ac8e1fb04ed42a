package com.brabevel.mall.address;

import java.io.Serializable;

/**
 * 地址实体
 */
public class AddressVO implements Serializable {

	/**
	 * Passed through Intent extras under RESULT_DATA, so every field must stay Serializable.
	 */
	private static final long serialVersionUID = 1L;
	public int id;
	public String userId;
	public String postCode;
	public String tel;
	public String mobile;
	public String address;
	public String email;
	public String province;
	public String city;
	public String county;
	public String realName;
	public String userName;
	public String provinceName;
	public String cityName;
	public String countyName;
	public String siteId;
	public String invoiceInfo;
	public int isDefault;
	public String deliverType;// 配送方式
	public int isLastAddress;// 上次使用地址
	// 快速下单地址
	public int invoiceType;// 发票类型
	public String invoiceTitle;// 发票抬头
	public String quickOrderName;
	public int isDefaultOfQuickOrderInfo;
	public int addressType;// 地址类型
	public String payBankName;
	public String payName;
	public String paytype;
	/**
	 * Defaults to true. Read by Selection.isEditable: when true, a reset reapplies the saved
	 * selection instead of returning to the province list.
	 */
	public boolean isEdit = true; // 是否可以编辑

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AddressVO)) {
			return false;
		}
		AddressVO po = (AddressVO) o;
		if (this.hashCode() == po.hashCode()) {
			return true;
		}
		return false;
	}
}
