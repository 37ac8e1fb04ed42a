package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseData;

/**
 * Holds the product name looked up by a code; the name has no setter here.
 */
public class ProductInfoByCodeData extends BaseData {

    private String productName;

    public String getProductName() {
        return productName;
    }
}
