/*
 * Data part of an answer carrying a count and a url, plus the result and message from BaseData.
 */
package com.brabevel.mall.bean.cartotherseller;

import com.brabevel.mall.bean.BaseData;

public class CartOtherSellerData extends BaseData {

    private int count;
    private String url;

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }
}
