/*
 * Constant string keys for county data: store name, county, city and province identifiers.
 */
package com.brabevel.mall.address;

public interface CountyKeys {
    String STORE_COUNTY = "store_county";
    String COUNTY_ID = "county_id";
    String COUNTY_NAME = "county_name";
    String CITY_ID = "city_id";
    String PROVINCE_ID = "province_id";
}
