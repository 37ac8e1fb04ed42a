/*
 * Holds one province, city or county row passed between AddressDBHelper and the picker; it is
 * Serializable, so it can travel as an Intent extra.
 */
package com.brabevel.mall.address;

import java.io.Serializable;

public class CityVO implements Serializable {
	private static final long serialVersionUID = 1L;

	public CityVO() {
	}

	public CityVO(String id, String name, String parentCode, String code) {
		this.id = id;
		this.name = name;
		this.parentCode = parentCode;

	}

	public CityVO(String id, String name, String parentCode) {
		this.id = id;
		this.name = name;
		this.parentCode = parentCode;
	}

	public CityVO(String id, String name) {
		this(id, name, null);
	}

	/**
	 * Defaults to 15; only findProvinceByName overwrites it, from the storage column.
	 */
	public int store_id = 15;
	public String id;
	public String name;
	public String parentCode;

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof CityVO)) {
			return false;
		}
		CityVO po = (CityVO) o;
		// Equality is decided by matching hashCode values, and this class defines no hashCode of
		// its own.
		if (this.hashCode() == po.hashCode()) {
			return true;
		}
		return false;
	}
}
