/*
 * Names of the city table and its columns, used by AddressDBHelper's city projection and query.
 */
package com.brabevel.mall.address;

public interface CityTable {

	public static final String TABLE_CITY = "store_city"; // 城市表名
	public static final String COL_CITY_ID = "city_id"; // 城市id列
	public static final String COL_PROVINCE_ID = "province_id"; // 省份id列
	public static final String COL_CITY_NAME = "city_name"; // 城市名称列
}
