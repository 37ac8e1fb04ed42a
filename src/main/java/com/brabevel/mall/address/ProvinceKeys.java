/*
 * Constant string keys for province data: store, storage, province id and name.
 */
package com.brabevel.mall.address;

public interface ProvinceKeys {
    String STORE_PROVINCE = "store_province";
    String STORAGE = "storage";
    String PROVINCE_ID = "province_id";
    String PROVINCE_NAME = "province_name";
}
